package oracle.adfinternal.model.adapter.jmx.meta;

/**
 * An ObjectName key parameter: its name, its type (a Java class name), a default value and the
 * value given at run time, which wins over the default.
 */
public class Param {
  private String mName;
  private String mType;
  private String mDefaultValue;
  private Object mRuntimeValue;

  public Param() {
    super();
  }

  public void setName(String name) {
    mName = name;
  }

  public String getName() {
    return mName;
  }

  public void setType(String type) {
    mType = type;
  }

  public String getType() {
    return mType;
  }

  public void setDefaultValue(String defaultValue) {
    mDefaultValue = defaultValue;
  }

  public String getDefaultValue() {
    return mDefaultValue;
  }

  public void setRuntimeValue(Object runtimeValue) {
    mRuntimeValue = runtimeValue;
  }

  public Object getRuntimeValue() {
    return mRuntimeValue;
  }
}
