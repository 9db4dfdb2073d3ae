/*
 * Checks PatternHandler on its own. From a pattern, a row separator and text, it splits the text
 * into rows of named String fields and builds a structure listing those fields. It also writes
 * rows back out as text in the same format. Rows come back from getData, and text from getResult,
 * either for the parsed rows or for a list the caller passes in.
 */
package oracle.adfinternal.model.adapter.jmx.dataformat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.StructureDefinition;

import org.junit.jupiter.api.Test;

/**
 * PatternHandler: rows parsed from text, the structure of the pattern, and the text given back.
 */
class PatternHandlerTest {

  @Test
  void parsesRowsAndStructure() {
    assertEquals(Arrays.asList(row("name", "bob", "age", "42"), row("name", "amy", "age", "7")),
                 data("name:age", ';', "bob:42;amy:7"));
    // With '\0' as separator, the whole text is one row, returned as a single map rather than a
    // list.
    assertEquals(row("name", "bob", "age", "42"), data("name:age", '\0', "bob:42"));
    // Empty text gives an empty list.
    assertEquals(new ArrayList(), data("name:age", ';', ""));
    // Characters such as '-', '~' and '!' stay in the field values.
    assertEquals(row("name", "bob-x", "age", "42"), data("name:age", '\0', "bob-x:42"));
    assertEquals(row("name", "x~-y!z", "age", "1"), data("name:age", '\0', "x~-y!z:1"));
    // Only the row before the empty segment is parsed, and that single row comes back as a map.
    assertEquals(row("name", "a", "age", "1"), data("name:age", ';', "a:1;;b:2"));
    // The literal characters of the pattern around each field are matched and stripped, and spaces
    // inside a value are kept.
    assertEquals(Arrays.asList(row("k", "a b", "v", "1"), row("k", "c", "v", "2")), data("<k>=<v>", ',', "<a b>=<1>,<c>=<2>"));

    StructureDefinition sd = new PatternHandler("dc.Bean.List", "name:age", ';', "").getStructureDefinition();
    assertEquals("dc.Bean.List", sd.getFullName());
    List<String> attrs = new ArrayList<String>();
    for (Iterator it = sd.getAttributeDefinitions().iterator(); it.hasNext();) {
      AttributeDefinition attr = (AttributeDefinition)it.next();
      attrs.add(attr.getName() + ":" + attr.getJavaTypeString());
    }
    // Every field is typed String, in the order the pattern names them.
    assertEquals(Arrays.asList("name:java.lang.String", "age:java.lang.String"), attrs);
  }

  @Test
  void givesTextBack() {
    assertEquals("bob:42;amy:7", new PatternHandler("n", "name:age", ';', "bob:42;amy:7").getResult());
    assertEquals("bob:42", new PatternHandler("n", "name:age", '\0', "bob:42").getResult());
    // The trailing separator in the input does not appear in the returned text.
    assertEquals("a=1,b=2", new PatternHandler("n", "name=value", ',', "a=1,b=2,").getResult());
    assertEquals("<a>=<1>,<c>=<2>", new PatternHandler("n", "<k>=<v>", ',', "<a>=<1>,<c>=<2>").getResult());

    PatternHandler handler = new PatternHandler("n", "name:age", ';', "bob:42;amy:7");
    // The list is copied, but its maps are the handler's own rows; getResult renders whatever rows
    // it is given, so the age of the second row becomes 8.
    ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>((List)handler.getData());
    rows.get(1).put("age", "8");
    assertEquals("bob:42;amy:8", handler.getResult(rows));
  }

  static Object data(String pattern, char separator, String text) {
    return new PatternHandler("n", pattern, separator, text).getData();
  }

  /**
   * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException on the
   * last key.
   */
  static Map<String, Object> row(String... keysAndValues) {
    Map<String, Object> map = new HashMap<String, Object>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }
}
