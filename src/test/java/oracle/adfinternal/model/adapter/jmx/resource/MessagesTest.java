/*
 * Checks that each localized Messages bundle holds the same three entries and that the
 * class-format resource loader resolves each locale to its own bundle class. Each entry is
 * compared with the bundle's own array and, outside English, with the English text to show it is
 * translated. Placeholder substitution is checked through the English static formatter and through
 * each bundle's formatImpl.
 */
package oracle.adfinternal.model.adapter.jmx.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.TranslationControl;

import org.junit.jupiter.api.Test;

/**
 * The three messages in each locale.
 */
class MessagesTest {
  /**
   * The locale of each entry is read from its class name, so a new locale only needs its class
   * added here.
   */
  static final ArrayResourceBundle[] LOCALE_CLASSES = {
    new Messages_ar(), new Messages_cs(), new Messages_da(), new Messages_de(), new Messages_el(), new Messages_en(),
    new Messages_es(), new Messages_fi(), new Messages_fr(), new Messages_fr_CA(), new Messages_hu(), new Messages_it(),
    new Messages_iw(), new Messages_ja(), new Messages_ko(), new Messages_nl(), new Messages_no(), new Messages_pl(),
    new Messages_pt(), new Messages_pt_BR(), new Messages_ro(), new Messages_ru(), new Messages_sk(), new Messages_sv(),
    new Messages_th(), new Messages_tr(), new Messages_zh_CN(), new Messages_zh_TW() };

  @Test
  void threeMessagesInEachLocale() throws Exception {
    Object[] english = new Messages().getContents();
    assertEquals(3, english.length);
    // The argument is substituted into the message text.
    assertTrue(Messages.format(Messages.FAIL_CREATE_MBEAN_SVR_CONN, "conn-x").contains("conn-x"));
    assertTrue(((String)contents(new Messages_el())[0]).contains("δεν πρέπει"));
    for (ArrayResourceBundle own : LOCALE_CLASSES) {
      // For example, Messages_fr_CA gives the parts fr and CA, and Messages_iw gives iw alone.
      String[] tag = own.getClass().getSimpleName().substring("Messages_".length()).split("_");
      Locale locale = tag.length == 1 ? new Locale(tag[0]) : new Locale(tag[0], tag[1]);
      ArrayResourceBundle bundle = (ArrayResourceBundle)ResourceBundle.getBundle(Messages.class.getName(), locale,
        TranslationControl.getClassFormatTranslationControl());
      // The loaded bundle must be exactly this class, not a fallback to a parent locale.
      assertEquals(own.getClass(), bundle.getClass());
      Object[] contents = contents(own);
      assertEquals(3, contents.length, locale.toString());
      for (int id = 0; id < 3; id++) {
        assertEquals(contents[id], bundle.getStringImpl(id));
        if (!"en".equals(tag[0])) {
          // A translated entry equal to the English one fails the test, naming the locale and
          // entry index.
          assertNotEquals(english[id], bundle.getStringImpl(id), locale + " " + id);
        }
      }
      assertTrue(bundle.formatImpl(Messages.FAIL_CREATE_MBEAN_SVR_CONN, "conn-x").contains("conn-x"), locale.toString());
    }
  }

  /** The bundle class's own array, through its protected getContents. */
  static Object[] contents(ArrayResourceBundle bundle) throws Exception {
    // getDeclaredMethod searches only the bundle's own class, so each bundle must declare
    // getContents itself.
    Method m = bundle.getClass().getDeclaredMethod("getContents");
    m.setAccessible(true);
    return (Object[])m.invoke(bundle);
  }
}
