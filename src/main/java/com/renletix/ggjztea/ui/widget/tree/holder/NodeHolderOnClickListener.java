/*
 * Callback that receives a tree node's data when its row is tapped.
 */
package com.renletix.ggjztea.ui.widget.tree.holder;

import com.renletix.ggjztea.model.KnowledgeNode;

public interface NodeHolderOnClickListener {

    public void onClick(KnowledgeNode data);
}
