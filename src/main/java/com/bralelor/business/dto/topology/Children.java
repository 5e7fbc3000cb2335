package com.bralelor.business.dto.topology;

import java.util.List;

/**
 * A node of the topology mind map: its data and the nodes below it.
 */
public class Children {
    /**
     * Children may be null or empty for a leaf, so readers must allow both.
     */
    private Data data;
    private List<Children> children;

    public Children(Data data, List<Children> children) {
        this.data = data;
        this.children = children;
    }

    public Data getData() {
        return data;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }
}
