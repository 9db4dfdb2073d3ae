package oracle.adfinternal.model.adapter.jmx.dataformat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.adf.model.adapter.dataformat.AttributeDef;
import oracle.adf.model.adapter.dataformat.FormatStructureHandler;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

/**
 * Parses delimited text into key/value rows. Word runs in the pattern name the keys and the other
 * characters are literals, e.g. pattern "name:age" with input "bob:42;amy:7" and separator ';'
 * gives two maps.
 */
public class PatternHandler implements FormatStructureHandler {
	public PatternHandler(String name, String inputPattern, char rowSeparator, String inputStr) {
		mName = name;
		mInputPattern = inputPattern;
		mRowSeparator = rowSeparator;
		mInputStr = inputStr;
	}
	
	public void setData(ArrayList<Map<String, Object>> data) {
		mData = data;
	}
	
	public Object getData() {
		// mData is reused, so a list returned by an earlier call is emptied and refilled here.
		mData.clear();
		StringBuffer str = new StringBuffer(mInputStr);
		
		// Nothing in str, return list
		if (str.length() == 0) {
			// Empty input returns an empty list, never a map.
			return mData;
		}
		
		String rowStr = getRow(str.toString(), mRowSeparator);
        ArrayList<String> keys = getValues(mInputPattern, REGEX);
        ArrayList<String> values = null;
        		
		// Parsing stops at the first row that yields no values, so an empty row like the middle of
		// "a:1;;b:2" ends it. Each row must yield at least as many values as the pattern has keys.
		while (!(values = getValues(rowStr, getParts(mInputPattern))).isEmpty()) {
			Map<String, Object> map = new HashMap(keys.size());
				
			// Preparing the row of data
			for (int i = 0; i < keys.size(); i++) {
    			map.put(keys.get(i), values.get(i));
	        }
				
			// Do not add empty map, this is required for getResult()
			if (!map.isEmpty()) {
				mData.add(map);
			}
				
			// Single row
			if (mRowSeparator == 0) {
				break;
			}
				
			// Drops the row and its separator; on the last row the end index passes the length,
			// which StringBuffer.delete clamps.
			str = str.delete(0, rowStr.length()+1);
		    rowStr = getRow(str.toString(), mRowSeparator);
		}
		
		// One row is returned as its Map; zero or several rows come back as the List.
		if (mData.size() == 1) {
			return mData.get(0);
		}
		
		return mData;
	}
	
	public String getResult() {
		Object data = getData();
		
		if (data instanceof List) {
			return getResult((ArrayList<Map<String, Object>>)getData());
		} 
		
		return getResult((Map<String, Object>)getData());
    }
    
    /**
     * Rows are joined with the separator, with none after the last row.
     */
    public String getResult(ArrayList<Map<String, Object>> list) {
    	StringBuffer result = new StringBuffer();
    	
    	boolean addSeparator = false;
		for (Map<String, Object> map : list) {
			if (addSeparator) {
				// Need to add separator
				result.append(mRowSeparator);
			} else {
				addSeparator = true;
			}
			
			result.append(getResult(map));
		}
    	
    	return result.toString();
    }
    
    public String getResult(Map<String, Object> map) {
    	StringBuffer result = new StringBuffer();
    	
    	ArrayList<String> parts = getParts(mInputPattern);
    	String rowStr = getRow(mInputStr, mRowSeparator);
    	
    	// Whether output starts with a value or a literal is decided from the first input row, not
    	// from the pattern.
    	boolean start = getStart(rowStr);
		
    	int i = 0;
		ArrayList<String> keys = getValues(mInputPattern, REGEX);
		for (String key : keys) {
			if (start) {
				// A key missing from the map is written as the text "null".
				result.append(map.get(key));
				
				if (i < parts.size()-1) {
					result.append(parts.get(i+1));
				}
			} else {
				result.append(parts.get(i)).append(map.get(key));
			}
			
			i++;
		}
		
		// Appends the pattern's trailing literal when there are more parts than map entries.
		if (!start && parts.size() > map.size()) {
			result.append(parts.get(parts.size()-1));
		}
		
        return result.toString();
    }

    public StructureDefinition getStructureDefinition() {
    	return getStructure(mName, null);
    }
    
    // Get the structure from pattern.
    public StructureDefinition getStructure(String name, DefinitionContext ctx) {
		StructureDef structDef = new StructureDef(name);
		
		ArrayList<String> keys = getValues(mInputPattern, REGEX);
		for (String key : keys) {
			// Every attribute is typed as String, whatever the text holds.
			structDef.addAttribute(new AttributeDef(key, structDef, "java.lang.String", false, false));
		}
		
		return structDef;
	}
    
    // Get the each row, know as record
    private static String getRow(String input, char separator) {
    	int index = input.indexOf(separator);
    	return (index == -1) ? input : input.substring(0, index);
    }
    
    // Get all sub parts in pattern which are used to pattern against value in input string
    private static ArrayList<String> getParts(String input) {
    	ArrayList<String> parts = new ArrayList();
    	
    	String[] p = null;
        // Splitting on key runs leaves the literals. A pattern that starts with a key gives a
        // leading "", e.g. "name:age" gives ["", ":"], and trailing empties are dropped.
        p = Pattern.compile(REGEX, FLAGS).split(input);
    	for (int i = 0; i < p.length; i++) {
    		parts.add(p[i]);
    	}
    	
    	return parts;
    }
    
    private static boolean getStart(String input) {
    	Matcher m = Pattern.compile(REGEX, FLAGS).matcher(input);
    	
    	boolean start = false;
    	if (m.find()) {
    		start = m.start() == 0;
    	}
    	
    	return start;
    }
    
    // Removing all the patterns mentioned in the parts to get the actual values
    private static ArrayList<String> getValues(String input, ArrayList<String> parts) {
    	ArrayList<String> removeParts = getParts(input);
    	
    	// Adding all the parts to patter regular expression
    	StringBuffer regex = new StringBuffer();
    	regex.append("[").append(_REGEX);
    	
    	for (String r : removeParts) {
    		// Literals in the row that are not literals in the pattern join the value class, each
    		// character escaped, so "bob-x:42" keeps "bob-x" as one value.
    		if (r.length() != 0 && !parts.contains(r)) {
    			for (int i = 0; i < r.length(); i++) {
    				regex.append("\\").append(r.charAt(i));
    			}
    		}
    	}
    	regex.append("]+");
    	
    	return getValues(input, regex.toString());
    }
    
    // Gets a pattern and finds all the matches in the input string and prepares list of keys
    private static ArrayList<String> getValues(String input, String regex) {
        ArrayList<String> names = new ArrayList<>();
        Matcher m = Pattern.compile(regex, FLAGS).matcher(input);
		
		while (m.find()) {
            names.add(m.group());
        }
		
        return names;
    }

	private char mRowSeparator = 0; // for single row
    private ArrayList<Map<String, Object>> mData = new ArrayList<>();
	private String mName;
	private String mInputPattern;
    private String mInputStr;

	/**
	 * Kept without brackets so getValues can add characters before closing the class. Keys and
	 * values may hold word characters, whitespace, '$' and backslash.
	 */
	private static final String _REGEX = "\\w\\s$\\\\"; // should start the list with "\\w"
    private static final String REGEX = "[" + _REGEX + "]+";
    private static final int FLAGS = Pattern.CASE_INSENSITIVE;
}
