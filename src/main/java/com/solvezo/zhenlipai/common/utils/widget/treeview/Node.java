package com.solvezo.zhenlipai.common.utils.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a tree shown as a list: its id, its parent's id, label, children, and whether it
 * is expanded or checked.
 */
public class Node {

    private int id;
    private int pId = 0;
    private String name;
    private boolean isExpand = false;
    private boolean isChecked = false;
    private Node parent;
    private List<Node> children = new ArrayList<Node>();

    public Node() {
    }

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Collapsing a node also collapses everything below it. */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 0 for a root, one more for each level below. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** True when every ancestor is expanded, so the node shows in the list. */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }
}
