/*
 * getView builds the view tree once and caches it: a ScrollView around a vertical column holding
 * the root's children, with a HorizontalScrollView in between when scrollHorizontal is set.
 * addNodeView and expandNode call each other, because adding a node that is flagged as expanded
 * expands it, and expanding adds its children. State is split between the nodes, which hold the
 * expanded flag, and their holders, which hold the built views. setDefaultContainerStyle only
 * matters before the first getView. setUseAutoToggle applies to rows added after it is set.
 */
package com.renletix.ggjztea.ui.widget.tree;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 可展开的树：根节点不显示，第一层节点直接列出，点开一个节点时才生成它的子节点 View。
 * 每个节点由自己的 BaseNodeViewHolder 画出，子节点放在父节点下方的容器里，靠容器样式缩进。
 */
public class AndroidTreeView {

    /**
     * The fade-in length in milliseconds, used only when useDefaultAnimation is true.
     */
    private static final long ANIMATION_DURATION = 200;

    private Context context;
    private TreeNode root;
    private boolean useDefaultAnimation = false;
    /**
     * 为 true 时点节点行就展开/收起（节点行自己没有点击事件时）
     */
    private boolean useAutoToggle = true;
    /**
     * 放第一层节点的容器的样式
     */
    private int defaultContainerStyle = 0;
    /**
     * 为 true 时树除了上下滚动还能左右滚动，层级深的节点不会被挤窄
     */
    private boolean scrollHorizontal = false;
    /**
     * This is built by the first getView and returned as-is afterwards.
     */
    private View view;
    /**
     * 当前选中的节点文字
     */
    private TextView selectedNodeView;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        this.useDefaultAnimation = defaultAnimation;
    }

    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    public void setDefaultContainerStyle(int style, boolean scrollHorizontal) {
        this.defaultContainerStyle = style;
        this.scrollHorizontal = scrollHorizontal;
    }

    public View getView() {
        if (view != null) {
            return view;
        }
        // Style 0 keeps the plain context; any other value wraps it in a ContextThemeWrapper for
        // the root column only.
        Context styled = defaultContainerStyle == 0 ? context : new ContextThemeWrapper(context, defaultContainerStyle);
        LinearLayout rootContainer = new LinearLayout(styled);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        rootContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The root is marked as expanded, although it has no view of its own.
        root.setExpanded(true);
        // Only the children the root has now are added; children added after the first getView do
        // not appear in the cached view.
        for (TreeNode child : root.getChildren()) {
            addNodeView(rootContainer, child);
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (scrollHorizontal) {
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
            // fillViewport stretches a narrow tree to the full width.
            horizontalScrollView.setFillViewport(true);
            horizontalScrollView.addView(rootContainer);
            scrollView.addView(horizontalScrollView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            scrollView.addView(rootContainer);
        }
        view = scrollView;
        return view;
    }

    /**
     * 生成节点的 View 加到父容器里；节点已标记展开的话接着显示它的子节点
     */
    private void addNodeView(ViewGroup parent, final TreeNode node) {
        // Every node that is shown must have had setViewHolder called, or this line throws.
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        // The holder gets this tree so its subclass can reach it through tView.
        holder.setTreeView(this);
        parent.addView(holder.getView());
        View row = holder.getNodeView();
        // The toggle is only added when the row has no listener of its own, so a holder that
        // handles clicks itself keeps its own behaviour.
        if (useAutoToggle && !row.hasOnClickListeners()) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleNode(node);
                }
            });
        }
        // A node flagged as expanded before it is shown opens at once, along with any of its
        // descendants that are also flagged.
        if (node.isExpanded()) {
            expandNode(node, false);
        }
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    public void expandNode(TreeNode node) {
        expandNode(node, false);
    }

    /**
     * 展开全部节点
     */
    public void expandAll() {
        // The walk goes through every non-leaf descendant, so it builds views for the whole tree.
        for (TreeNode child : root.getChildren()) {
            expandNode(child, true);
        }
    }

    private void expandNode(TreeNode node, boolean includeSubnodes) {
        // A leaf cannot expand, and its flag stays unchanged.
        if (node.isLeaf()) {
            return;
        }
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        holder.setTreeView(this);
        ViewGroup items = holder.getNodeItemsView();
        node.setExpanded(true);
        // Children are built only on the first expansion and reused after that, so children added
        // to the node later are not shown.
        if (items.getChildCount() == 0) {
            for (TreeNode child : node.getChildren()) {
                addNodeView(items, child);
            }
        }
        holder.toggle(true);
        // The fade runs only when the children were hidden, so expanding an open node does not
        // flash.
        if (items.getVisibility() != View.VISIBLE) {
            items.setVisibility(View.VISIBLE);
            if (useDefaultAnimation) {
                Animation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(ANIMATION_DURATION);
                items.startAnimation(animation);
            }
        }
        if (includeSubnodes) {
            for (TreeNode child : node.getChildren()) {
                expandNode(child, true);
            }
        }
    }

    public void collapseNode(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        // The flag is cleared before the early return, so a leaf or a node that was never built
        // still counts as collapsed.
        node.setExpanded(false);
        // A holder with no built views has nothing to hide.
        if (node.isLeaf() || !holder.isInitialized()) {
            return;
        }
        holder.toggle(false);
        // GONE hides the children but keeps their views, so the next expansion reuses them.
        holder.getNodeItemsView().setVisibility(View.GONE);
    }

    /**
     * 标出选中的节点：上一个选中的恢复，新的设为 selected（文字颜色由布局里的 selector 决定）
     */
    public void setSelectNodeView(TextView nodeView) {
        // Only a different previous view is cleared; selecting the same view again keeps it
        // selected.
        if (selectedNodeView != null && selectedNodeView != nodeView) {
            selectedNodeView.setSelected(false);
        }
        nodeView.setSelected(true);
        selectedNodeView = nodeView;
    }
}
