/*
 * A tree model in which each node has a value, a parent link, an ordered list of children, an
 * expanded flag, an optional nodePath and a view holder. addChild and setViewHolder set the back
 * links, child.parent and holder.mNode, so a holder can reach its node's value. BaseNodeViewHolder
 * builds its views on the first getView: a vertical container holding the row from createNodeView
 * and, under it, a hidden column for the children. Later calls return the same views, and
 * AndroidTreeView uses isInitialized to tell whether they exist yet.
 */
package com.renletix.ggjztea.ui.widget.tree;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：保存节点数据、子节点和负责显示它的 BaseNodeViewHolder。
 * 根节点（root()）不显示，只用来挂第一层节点。
 */
public class TreeNode {

    private Object value;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<>();
    private BaseNodeViewHolder viewHolder;
    private boolean expanded;
    /**
     * 节点在知识点树中的路径，由调用方设置
     */
    private String nodePath;

    /**
     * The null value and null parent make isRoot true.
     */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode(Object value) {
        this.value = value;
    }

    /**
     * Returns this parent so calls can be chained. Adding the same node twice lists it twice.
     */
    public TreeNode addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    /**
     * This is the live list, so adding or removing children changes isLeaf and what the tree
     * shows.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return parent;
    }

    public Object getValue() {
        return value;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isRoot() {
        // True for every node that has not been added with addChild, not only for the node made by
        // root().
        return parent == null;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder != null) {
            // The back link lets getNodeView pass this node's value to createNodeView.
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public String getNodePath() {
        return nodePath;
    }

    public void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }

    /**
     * 节点的显示：createNodeView 生成节点本身那一行，getView 把这一行和放子节点的容器包在一起。
     */
    public static abstract class BaseNodeViewHolder<E> {
        protected Context context;
        protected AndroidTreeView tView;
        protected TreeNode mNode;
        /**
         * 节点行 + 子节点容器
         */
        private View mView;
        private View nodeView;
        private LinearLayout nodeItems;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        /**
         * getNodeView calls this at most once per holder and reuses the row it returns.
         */
        public abstract View createNodeView(TreeNode node, E value);

        /**
         * 展开/收起时由树调用，active 为 true 表示已展开
         */
        public void toggle(boolean active) {
        }

        /**
         * 本节点外层容器（节点行和它的子节点）的样式，0 表示不加样式
         */
        public int getContainerStyle() {
            return 0;
        }

        public void setTreeView(AndroidTreeView treeView) {
            this.tView = treeView;
        }

        public AndroidTreeView getTreeView() {
            return tView;
        }

        /**
         * Becomes true after the first getView, including calls made indirectly through
         * getNodeItemsView.
         */
        public boolean isInitialized() {
            return mView != null;
        }

        @SuppressWarnings("unchecked")
        public View getNodeView() {
            if (nodeView == null) {
                // The cast is unchecked, so a value of another type fails only where the subclass
                // uses it as E.
                nodeView = createNodeView(mNode, (E) mNode.getValue());
            }
            return nodeView;
        }

        /**
         * 子节点的外层 View 都加到这个容器里
         */
        public ViewGroup getNodeItemsView() {
            // Calling getView first makes sure nodeItems exists.
            getView();
            return nodeItems;
        }

        public View getView() {
            if (mView != null) {
                return mView;
            }
            int style = getContainerStyle();
            // The style applies only to the outer container; the children column below uses the
            // plain context.
            Context styled = style == 0 ? context : new ContextThemeWrapper(context, style);
            LinearLayout container = new LinearLayout(styled);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The cached row is reused, so the click listener AndroidTreeView adds is on the row
            // that is actually shown.
            View row = getNodeView();
            container.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            nodeItems = new LinearLayout(context);
            nodeItems.setOrientation(LinearLayout.VERTICAL);
            // The column starts hidden and only becomes visible when expandNode shows it.
            nodeItems.setVisibility(View.GONE);
            container.addView(nodeItems, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mView = container;
            return mView;
        }
    }
}
