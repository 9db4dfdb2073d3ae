package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.ArrayList;

/**
 * Per-operation settings: those of an attribute, plus the operation's argument values (the
 * Value children of an Operation element), which may be "${Node.member}" templates.
 */
public class MBeanOperationMetadata extends MBeanAttribute {
  private ArrayList<String> mValues = new ArrayList<String>();

  public MBeanOperationMetadata() {
    super();
  }

  public void setValues(ArrayList<String> values) {
    mValues = values;
  }

  public ArrayList<String> getValues() {
    return mValues;
  }
}
