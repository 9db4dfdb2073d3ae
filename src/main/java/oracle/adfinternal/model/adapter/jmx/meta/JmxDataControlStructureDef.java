/*
 * Builds the root structure of a JMX data control from its parent JmxDataControlDef: each
 * top-level cached MBean node becomes a MethodDef whose parameters come from the node's parameter
 * map and whose return type wraps a new MBeanStructureDef, and commit and rollback actions are
 * then appended. The constructor builds this once. refresh clears the metadata, rebuilds the same
 * way, then asks each method's returned MBean structure to refresh itself. Name, full name and
 * parent are read from the parent definition rather than stored here. Each built structure is also
 * handed to the parent through saveStructureDef, keyed by its full name.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.MethodReturnDef;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.model.utils.JSR227Util;
import oracle.adfinternal.model.adapter.jmx.JmxDataControlDef;
import oracle.adfinternal.model.adapter.jmx.util.JmxDCUtil;
import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.EmptyDefinitionContainer;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;

public class JmxDataControlStructureDef extends StructureDef
{

    /**
     * The parent must be a JmxDataControlDef, or the cast below throws ClassCastException.
     */
    public JmxDataControlStructureDef(String name, Definition parent)
    {
        super(name, parent);
        // addOperations clears the operation list it fills, so it runs before the commit and
        // rollback actions are added.
        addOperations((JmxDataControlDef)parent);
        addTransactionalOperations();
    }

    /**
     * This method refreshes datacontrol structure definition and operation definition
     * according to metadata change
     * 
     */
    public void refresh(boolean isNewConnection){
        // super.getDefinitionParent is used because this class overrides getDefinitionParent to
        // return the data control definition, while the super call yields the JmxDataControlDef
        // given to the constructor.
        JmxDataControlDef jmxDCDef = (JmxDataControlDef)super.getDefinitionParent();    
        clearMetadata();
        this.addOperations(jmxDCDef);
        addTransactionalOperations();

        // Only MethodDef operations are visited, and one whose return def or structure is null is
        // left as it is; the structure is cast to MBeanStructureDef.
        DefinitionContainer defs = this.getOperationDefinitions();
        Iterator it = defs.iterator();
        while(it.hasNext()){
            OperationDefinition md = (OperationDefinition)it.next();
            if(md instanceof MethodDef){
                //Here we must reload the structure in the MethodReturnDef
                MethodReturnDef mrd = (MethodReturnDef) md.getOperationReturnType();
                if(mrd!=null){
                    MBeanStructureDef sd = (MBeanStructureDef)mrd.getStructure();
                    if(sd!=null)
                        sd.refresh();
                }
            }
        }
    }

    public DefinitionContainer getConstructorOperationDefinitions()
    {
        return EmptyDefinitionContainer.getInstance();
    }

    public DataControlDefinition getDataControlDefinition()
    {
        return (DataControlDefinition)super.getDataControlDefinition();
    }

    public StructureDefinition findStructureDefinition(String fullName)
    {
        return null;
    }

    public String getName()
    {
        // Same super call as in refresh, so the name tracks the parent's data control name.
        return ((JmxDataControlDef)super.getDefinitionParent()).getDCName();
    }

    public Definition getDefinitionParent()
    {
        return getDataControlDefinition();
    }

    public String getFullName()
    {
        return ((JmxDataControlDef)super.getDefinitionParent()).getRootStructureName();
    }

    public Object getProperty(String propertyName)
    {
        return null;
    }

    public Hashtable getProperties()
    {
        return null;
    }

    public DefinitionContainer getCriteriaDefinitions()
    {
        return null;
    }

    private void addOperations(JmxDataControlDef jmxDCDef)
    {

        // The cast assumes the inherited container is an ArrayList, and clearing it keeps a
        // refresh from duplicating operations.
        ArrayList ops = (ArrayList)super.getOperationDefinitions();
        ops.clear();
        for (MBeanNode node : jmxDCDef.getCachedNodes())
        {
            // Nodes that are not top-level get no operation of their own.
            if (node.isTopLevel() == false)
                continue;
            MethodDef mbeanMethodDef = new MethodDef(node.getDisplayName(), this);
            mbeanMethodDef.setBindPath(jmxDCDef.getName());

            if(mbeanMethodDef != null)
            {
                // Each non-null Param becomes a non-collection parameter carrying its default
                // value, in the map's key order, and null entries are skipped.
                for (String name : node.getParameterMap().keySet())
                {
                    Param param = node.getParameterMap().get(name);
                    if (param != null)
                    {
                        JmxOperationParameterDef paramDef =
                            new JmxOperationParameterDef(param.getName(), param.getType(), mbeanMethodDef, false, param.getDefaultValue());
                        mbeanMethodDef.addParameter(paramDef);
                    }
                }

                String qualifiedName = null;
                String defClass = jmxDCDef.getRootStructureName();    

                // For a root structure name "a.Root" and display name "Mem", this gives
                // "a.Root.Mem" when the flag is set, otherwise just "Mem".
                if(jmxDCDef.isDCXRootpathInDefinition())
                    qualifiedName = defClass + "." + node.getDisplayName();
                else
                    qualifiedName = node.getDisplayName();

                MBeanStructureDef mbeanStruct = new MBeanStructureDef(node.getDisplayName(), qualifiedName,
                                                                      jmxDCDef,
                                                                      mbeanMethodDef,
                                                                      node.getObjectName());

                // Create return def and set it as the return type to the mbeanMethodDef.
                MethodReturnDef retDef = new MethodReturnDef(node.getDisplayName(), mbeanStruct, mbeanMethodDef, true);
                // Parent and parent accessor both point at the return def, linking the structure
                // back to its operation.
                mbeanStruct.setParent(retDef);
                mbeanStruct.setParentAccessor(retDef);

                mbeanMethodDef.setReturnType(retDef);
                retDef.setCollectionStructure(JmxDCUtil.getCollectionStructure(retDef, true));

                ops.add(mbeanMethodDef);

                // The parent keeps the new structure keyed by its full name.
                jmxDCDef.saveStructureDef(mbeanStruct.getFullName(), mbeanStruct);
            }
        }
    }

    protected void addTransactionalOperations() {
        this.addMethod(JSR227Util.createCommitAction());
        this.addMethod(JSR227Util.createRollbackAction());
    }

}
