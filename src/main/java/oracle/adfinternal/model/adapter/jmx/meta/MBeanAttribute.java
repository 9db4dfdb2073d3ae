/*
 * Plain holder for configured metadata about one MBean attribute: name, type, accessor, pattern
 * with its row separator, child nodes and an optional xml or bean type. MBeanAccessorDefinition
 * reads the pattern, row separator, accessor and xml type from it when building structures.
 * Reference fields stay null and the separator stays char 0 until set.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.ArrayList;

public class MBeanAttribute extends Object {
  private String mName; //jmx attribute name
  private String mType; //jmx Class type
  private String mAccessor; //jmx accessor
  private String mPattern;//jmx pattern
  /**
   * Char 0 when never set; MBeanAccessorDefinition treats 0 as no row splitting and any other char
   * as making the accessor a collection.
   */
  private char mRowSeparator;//jmx pattern row string separator
  
  /**
   * Starts as an empty list, but setBeanNodeCollection stores whatever reference it is given,
   * including null.
   */
  private ArrayList<MBeanNode> mBeanNodeCollection = new ArrayList<MBeanNode>();
  private XmlType mXmlType = null;
  private BeanType mBeanType = null;
      
  public MBeanAttribute() {
    super();
  }

  public void setName(String Name) {
    mName = Name;
  }

  public String getName() {
    return mName;
  }

  public void setType(String Type) {
    mType = Type;
  }

  public String getType() {
    return mType;
  }

  public void setAccessor(String Accessor) {
    mAccessor = Accessor;
  }

  public String getAccessor() {
    return mAccessor;
  }

  public void setPattern(String Pattern) {
    mPattern = Pattern;
  }

  public String getPattern() {
    return mPattern;
  }

  public void setRowSeparator(char RowSeparator) {
    mRowSeparator = RowSeparator;
  }

  public char getRowSeparator() {
    return mRowSeparator;
  }

  public void setBeanNodeCollection(ArrayList<MBeanNode> beanNodeCollection) {
    mBeanNodeCollection = beanNodeCollection;
  }

  public ArrayList<MBeanNode> getBeanNodeCollection() {
    return mBeanNodeCollection;
  }

  public void setXmlType(XmlType xmlType) {
    mXmlType = xmlType;
  }

  public XmlType getXmlType() {
    return mXmlType;
  }

  public void setBeanType(BeanType beanType) {
    mBeanType = beanType;
  }

  public BeanType getBeanType() {
    return mBeanType;
  }
}
