package oracle.adfinternal.model.adapter.jmx.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tree for tabular data whose metadata names an accessor: one root row that holds the tabular
 * rows under the accessor's name.
 */
public class JmxTree {
  private List<Map> mRows;
  private String mAccessor;

  public JmxTree(List<Map> rows, String accessor) {
    mRows = rows;
    mAccessor = accessor;
  }

  /**
   * @return a List holding the root Map, whose entry under the accessor's name is the rows
   */
  public Object getResult() {
    Map root = new HashMap();
    root.put(mAccessor, mRows);
    List result = new ArrayList();
    result.add(root);
    return result;
  }
}
