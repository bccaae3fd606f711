/*
 * Turns a list of data objects into a tree of Node objects, then into a flat list for display.
 * convertData2Node reads each object's fields marked @TreeNodeId, @TreeNodePid and @TreeNodeLabel
 * by reflection and links each node to the nodes whose parent id equals its id. getSortedNodes
 * then walks each root depth-first and expands the first defaultExpandLevel levels.
 * filterVisibleNodes takes such a sorted list and keeps, in the same order, only the nodes with no
 * collapsed ancestor.
 */
package com.solvezo.zhenlipai.common.utils.widget.treeview;

import com.solvezo.zhenlipai.common.utils.annotation.TreeNodeId;
import com.solvezo.zhenlipai.common.utils.annotation.TreeNodeLabel;
import com.solvezo.zhenlipai.common.utils.annotation.TreeNodePid;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds tree nodes from data objects whose fields carry @TreeNodeId, @TreeNodePid and
 * @TreeNodeLabel, and flattens the tree for a list.
 */
public class TreeHelper {

    /**
     * The nodes of all data objects in display order (each parent followed by its subtree),
     * with the levels below defaultExpandLevel expanded.
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> result = new ArrayList<Node>();
        // Parent and child links are already set here, so isRoot below is true only for nodes that
        // no other node claimed as a child.
        List<Node> nodes = convertData2Node(datas);
        for (Node node : nodes) {
            if (node.isRoot()) {
                // Roots start at level 1. With defaultExpandLevel 2, roots and their children are
                // expanded, so levels 1 to 3 show and deeper nodes stay hidden. A value of 0 or
                // less expands nothing.
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    /** The nodes whose ancestors are all expanded. */
    public static List<Node> filterVisibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<Node> convertData2Node(List<T> datas)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = new ArrayList<Node>();
        if (datas == null) {
            return nodes;
        }
        for (T t : datas) {
            // -1 stays when no field carries that annotation. Only fields declared on the object's
            // own class are read, and when several fields carry one annotation the last one read
            // wins.
            int id = -1;
            int pId = -1;
            String label = null;
            for (Field f : t.getClass().getDeclaredFields()) {
                if (f.getAnnotation(TreeNodeId.class) != null) {
                    f.setAccessible(true);
                    // getInt accepts only int-convertible field types and throws
                    // IllegalArgumentException otherwise; that exception goes straight out to the
                    // caller.
                    id = f.getInt(t);
                }
                if (f.getAnnotation(TreeNodePid.class) != null) {
                    f.setAccessible(true);
                    pId = f.getInt(t);
                }
                if (f.getAnnotation(TreeNodeLabel.class) != null) {
                    f.setAccessible(true);
                    Object v = f.get(t);
                    label = v == null ? null : v.toString();
                }
            }
            nodes.add(new Node(id, pId, label));
        }
        for (Node n : nodes) {
            for (Node m : nodes) {
                // Pairing checks all n² combinations by value, so child order follows input order.
                // m != n keeps a node whose pId equals its own id from becoming its own child.
                if (m != n && m.getpId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        return nodes;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }
}
