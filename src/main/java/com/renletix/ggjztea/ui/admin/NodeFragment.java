/*
 * Fetches the chapter tree for the grade and subject in the fragment's arguments and shows it as
 * an expandable AndroidTreeView, or shows an empty-state layout when the server returns no
 * chapters. onCreateView binds the views, reads both codes and starts getData. On success, getData
 * stores chapterList and calls setTree, which walks the list recursively into TreeNode objects. A
 * SweetAlertDialog stays up while the request runs.
 */
package com.renletix.ggjztea.ui.admin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.luoxing.sweetalert.SweetAlertDialog;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.TreeData;
import com.renletix.ggjztea.ui.holder.SchNodeHolder;
import com.renletix.ggjztea.ui.holder.SchNodeLeafHolder;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.ui.widget.tree.TreeNode;
import com.renletix.ggjztea.ui.widget.tree.AndroidTreeView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class NodeFragment extends Fragment {

    @Bind(R.id.container)
    FrameLayout container;

    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Shared between onStart and onFinish of the request handler. onFinish checks for null because
     * creating the dialog in onStart may have thrown.
     */
    protected SweetAlertDialog sweetAlertDialog;

    private AndroidTreeView tView;

    private List<TreeData> chapterList = new ArrayList<>();


    String gradeCode = "";
    String subjectCode = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_node, container, false);
        ButterKnife.bind(this,view);

        // Read with getString because NodeActivity stored plain String values.
        gradeCode = getArguments().getString("grade");
        subjectCode = getArguments().getString("subject");

        getData();
        return view;
    }
    private void getData(){
        RequestParams params = new RequestParams();
        params.put("grade", gradeCode);
        params.put("subject", subjectCode);
        // Goes through AppHttpClient with the host activity, because this Fragment has no
        // httpClient field of its own.
        AppHttpClient.getHttpClient(getActivity()).post("/adminRank/GetSubData", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode,headers,rawJsonResponse,response);
                BaseResult<List<TreeData>> result = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<TreeData>>>() {});

                Log.e("知识章节", rawJsonResponse);
                if (getView() == null) {
                    return;
                }

                // A successful but empty list shows llEmpty, and a non-empty one hides it and
                // builds the tree. An unsuccessful result only shows a toast and leaves both views
                // as laid out.
                if (result.isSucced()) {
                    chapterList = result.getD();
                    if (chapterList.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        container.setVisibility(View.GONE);
                    } else {
                        container.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        setTree();
                    }
                } else {
                    CommonUtils.showToast(result.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", statusCode + "");
            }

            @Override
            public void onStart() {
                super.onStart();
                // Any exception while creating or showing the dialog is caught and dropped, so the
                // request goes on without a dialog.
                try {
                    String message = "数据加载中……";
                    sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitleText(message);
                    sweetAlertDialog.show();
                }catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try{
                    if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                    }
                }catch (Exception e){

                }
            }
        });
    }
    /**
     * Builds a new tree under an invisible root and adds its view to container. Each selection
     * change creates a new fragment, so this runs once per instance.
     */
    private void setTree() {
        TreeNode root = TreeNode.root();

        setChildTree(root, chapterList);
        tView = new AndroidTreeView(getActivity(), root);
        tView.setDefaultAnimation(true);
        container.addView(tView.getView());
    }

    /**
     * Depth-first: each chapter becomes a node under rootTree and gets its path. Its children are
     * then added beneath it before the loop moves to the next sibling.
     */
    private void setChildTree(TreeNode rootTree, List<TreeData> data) {
        for (TreeData chapter : data) {
            TreeNode node = getTreeNode(chapter);
            node.setNodePath(chapter.getPath());
            rootTree.addChild(node);
            if (chapter.getChildren() != null) {
                setChildTree(node, chapter.getChildren());
            }
        }
    }

    @NonNull
    private TreeNode getTreeNode(TreeData chapter) {
        return (chapter.getChildren()!=null && chapter.getChildren().size() > 0) ? new TreeNode(chapter).setViewHolder(new SchNodeHolder(getActivity())) :
                new TreeNode(chapter).setViewHolder(new SchNodeLeafHolder(getActivity()));
    }

}
