/*
 * Shows the knowledge-point tree of school error questions for a chosen grade, optionally for one
 * student passed in the arguments. onCreateView binds the views and requests the grade list. The
 * grade reply fills the spinner, makes this fragment its selection listener and picks the default
 * grade; each selection stores gradeCode and requests the nodes for that grade. The node reply
 * replaces nodeList, toggles the empty view and rebuilds the tree, whose node holders report
 * clicks back to onClick, which opens the question list for that node and the same user. gradeData
 * and nodeList are replaced wholesale by each reply.
 */
package com.renletix.ggjztea.ui.schoolerror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.Grade;
import com.renletix.ggjztea.model.KnowledgeNode;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.adapter.GradeListAdapter;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorQuestionListActivity;
import com.renletix.ggjztea.ui.widget.tree.AndroidTreeView;
import com.renletix.ggjztea.ui.widget.tree.TreeNode;
import com.renletix.ggjztea.ui.widget.tree.holder.NodeHolder;
import com.renletix.ggjztea.ui.widget.tree.holder.NodeHolderOnClickListener;
import com.renletix.ggjztea.ui.widget.tree.holder.NodeLeafHolder;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题知识点树
 */

public class ErrorQuestionNodeFragment extends Fragment implements NodeHolderOnClickListener,AdapterView.OnItemSelectedListener {

    @Bind(R.id.spGrade)
    Spinner spGrade;
    @Bind(R.id.flNode)
    FrameLayout flNode;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    GradeListAdapter gradeListAdapter;
    /**
     * Set only by onItemSelected and read by getNode, so a node request always uses the grade
     * selected last.
     */
    private String gradeCode;
    /**
     * Null when the fragment has no arguments. In that case node requests go out without a student
     * id and the question list is opened with a null user.
     */
    private UserInfo user;
    private AndroidTreeView tView;
    private List<KnowledgeNode> nodeList = new ArrayList<>();
    private List<Grade> gradeData = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error_question_node, container, false);
        ButterKnife.bind(this, view);
        if(getArguments() != null) {
            user = (UserInfo) getArguments().getSerializable("bundle_user");
        }
        getGradeData();
        return view;
    }

    private void getGradeData() {
        RequestParams params = new RequestParams();
        AppHttpClient.getHttpClient(getContext()).post("/SchoolErrorQuestion/GetGrade", params,new JsonHandler<String>(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("年级列表",rawJsonResponse);
                if (getView() == null) {
                    return;
                }

                BaseResult<List<Grade>> baseResult = JSON.parseObject(rawJsonResponse,new TypeReference<BaseResult<List<Grade>>>(){});
                if(baseResult.isSucced()){
                    // The list is replaced, not appended to, and onItemSelected indexes into it,
                    // so spinner positions match this list.
                    gradeData = baseResult.getD();
                    gradeListAdapter = new GradeListAdapter(getActivity(),gradeData);
                    spGrade.setAdapter(gradeListAdapter);
                    // The listener is attached before the default is chosen, so the selection
                    // change reaches onItemSelected and loads the nodes for that grade.
                    spGrade.setOnItemSelectedListener(ErrorQuestionNodeFragment.this);
                    // Only the first grade flagged as default is selected, because the loop stops
                    // there.
                    for (int i=0;i<gradeData.size();i++){
                        if(gradeData.get(i).isDefault()){
                            spGrade.setSelection(i);
                            break;
                        }
                    }
                }else {
                    CommonUtils.showToast(baseResult.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                Log.e("失败",""+statusCode);
            }

            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity)getActivity()).showDialog(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).dismissDialog();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes gradeData, the same list the spinner adapter was built from.
        gradeCode = gradeData.get(position).getGradeCode();
        getNode();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getNode() {
        RequestParams params = new RequestParams();
        params.add("gradeCode",gradeCode);
        // The student id is sent only when a user was passed in; otherwise the request carries
        // just the grade code.
        if(user != null) {
            params.put("stuId", user.getId());
        }
        AppHttpClient.getHttpClient(getContext()).post("/SchoolErrorQuestion/GetSchoolErrorQuestionNode", params,new JsonHandler<String>(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的成绩",rawJsonResponse);
                if (getView() == null) {
                    return;
                }

                BaseResult<List<KnowledgeNode>> baseResult = JSON.parseObject(rawJsonResponse,new TypeReference<BaseResult<List<KnowledgeNode>>>(){});
                if(baseResult.isSucced()){
                    nodeList = baseResult.getD();
                    // An empty list shows the empty view instead of the tree frame. setTree still
                    // runs, so the tree from the previous grade is removed.
                    if(nodeList == null || nodeList.size() == 0){
                        llEmpty.setVisibility(View.VISIBLE);
                        flNode.setVisibility(View.GONE);
                    }else{
                        flNode.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                    setTree();
                }else {
                    CommonUtils.showToast(baseResult.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                Log.e("失败",""+statusCode);
            }

            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity)getActivity()).showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).dismissDialog();
                }
            }
        });
    }

    private void setTree() {
        // The frame is cleared first, so switching grade replaces the old tree instead of adding a
        // second one.
        flNode.removeAllViews();
        if (nodeList == null || nodeList.size() == 0) {
            return;
        }

        // The root carries no knowledge node; the top-level nodes become its children.
        TreeNode root = TreeNode.root();
        setChildTree(root, nodeList);
        tView = new AndroidTreeView(getContext(), root);
        tView.setDefaultAnimation(true);
        // Auto toggle is off, so tapping a node does not fold it, and expandAll after adding the
        // view shows every level open.
        tView.setUseAutoToggle(false);
        tView.setDefaultContainerStyle(R.style.tree_click,true);

        flNode.addView(tView.getView());
        tView.expandAll();
    }

    /**
     * Builds the tree depth-first. Each node is attached to its parent before its own children are
     * added, which keeps the server's order, and a null child list ends that branch.
     */
    private void setChildTree(TreeNode rootTree, List<KnowledgeNode> data) {

        if (data == null) {
            return;
        }

        for (KnowledgeNode knowledgeNode : data) {
            TreeNode node = getTreeNode(knowledgeNode);
            rootTree.addChild(node);
            setChildTree(node, knowledgeNode.getChildren());
        }
    }

    private TreeNode getTreeNode(KnowledgeNode knowledgeNode) {
        // Nodes with a null or empty child list get the leaf holder and all others get the branch
        // holder; both report clicks to this fragment.
        if (knowledgeNode.getChildren() == null || knowledgeNode.getChildren().size() <= 0) {
            return new TreeNode(knowledgeNode).setViewHolder(new NodeLeafHolder(getContext(), this));
        }
        return new TreeNode(knowledgeNode).setViewHolder(new NodeHolder(getContext(),this));
    }

    @Override
    public void onClick(KnowledgeNode knowledgeNode) {
        // Passes the fragment's user, which may be null, together with the clicked node.
        SchoolErrorQuestionListActivity.actionStart(getActivity(),user,knowledgeNode);
    }
}
