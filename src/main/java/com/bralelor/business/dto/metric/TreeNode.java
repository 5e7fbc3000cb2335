/*
 * Trees are built by calling addChild on nodes made through constructors that chain to one
 * another; each node starts with an empty child list.
 */
package com.bralelor.business.dto.metric;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a selectable tree; nocheck nodes only group others and cannot be picked.
 */
public class TreeNode {
    private Long id;
    private String title;
    private String path;
    /**
     * Type and open have no setters, so only a constructor can set them.
     */
    private TreeType type;
    /**
     * False by default, so a node can be picked unless a constructor or setNocheck marks it
     * otherwise.
     */
    private boolean nocheck;
    private boolean open;
    /**
     * Starts empty rather than null, so addChild and getChildren work on a new node; getChildren
     * returns this same list, not a copy.
     */
    private List<TreeNode> children = new ArrayList<>();

    public TreeNode() {
    }

    public TreeNode(String title, TreeType type) {
        this.title = title;
        this.type = type;
    }

    /**
     * Leaves type and id null, for a node that only groups others.
     */
    public TreeNode(String title, boolean nocheck) {
        this.title = title;
        this.nocheck = nocheck;
    }

    public TreeNode(Long id, String title, TreeType type, boolean nocheck) {
        this(title, type);
        this.id = id;
        this.nocheck = nocheck;
    }

    public TreeNode(Long id, String title, TreeType type, boolean nocheck, boolean open) {
        this(id, title, type, nocheck);
        this.open = open;
    }

    /**
     * Delegates with a null id, so new TreeNode("x", t, true, false) gives id null, nocheck true
     * and open false.
     */
    public TreeNode(String title, TreeType type, boolean nocheck, boolean open) {
        this(null, title, type, nocheck, open);
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TreeType getType() {
        return type;
    }

    public boolean isNocheck() {
        return nocheck;
    }

    public void setNocheck(boolean nocheck) {
        this.nocheck = nocheck;
    }

    public boolean isOpen() {
        return open;
    }

    public List<TreeNode> getChildren() {
        return children;
    }
}
