/*
 * Models one node of an address tree: id names the node, pid points to its parent, and children
 * holds the nodes below it, so a whole region hierarchy can be nested in one serializable object
 * graph.
 */
package com.selbelor.huayang.address.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * An address node (country, province, city, county); pid is the id of the node above, "0" at the top.
 */
public class AddressConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String pid;

    private String label;

    private String namePinyin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    /**
     * Nothing here keeps children in step with pid; the list is null until set and holds whatever
     * the builder assigns, so code that walks the tree has to handle a null list at the leaves.
     */
    private List<AddressConfig> children;

    public List<AddressConfig> getChildren() {
        return children;
    }

    public void setChildren(List<AddressConfig> children) {
        this.children = children;
    }

}
