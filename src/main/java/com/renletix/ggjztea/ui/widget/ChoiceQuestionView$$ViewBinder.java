/*
 * Connects ChoiceQuestionView's view fields to the views of its inflated layout, acting as the
 * ButterKnife.ViewBinder that ButterKnife.bind uses for that class. bind looks up each id in
 * source with findRequiredView, checks the view's type with castView and assigns the matching
 * field of target; unbind sets every one of those fields back to null. ChoiceQuestionView.initView
 * calls ButterKnife.bind right after inflating, so the fields are usable only from that point
 * until unbind runs. This class assigns the fields directly from the same package, so they must
 * stay non-private.
 */
package com.renletix.ggjztea.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * The type parameter lets one binder serve ChoiceQuestionView and any subclass, since it touches
 * only the fields declared in ChoiceQuestionView.
 */
public class ChoiceQuestionView$$ViewBinder<T extends ChoiceQuestionView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. Each pair below is independent, so their order
		// does not change the result.
		View view;
		view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
		target.tvNumber = (TextView) finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
		// The eight option views. initView copies them into tvList in this same A to H order after
		// bind returns, and setChooseView and getResult index them from there.
		view = finder.findRequiredView(source, R.id.tvA, "field 'tvA'");
		target.tvA = (TextView) finder.castView(view, R.id.tvA, "field 'tvA'");
		view = finder.findRequiredView(source, R.id.tvB, "field 'tvB'");
		target.tvB = (TextView) finder.castView(view, R.id.tvB, "field 'tvB'");
		view = finder.findRequiredView(source, R.id.tvC, "field 'tvC'");
		target.tvC = (TextView) finder.castView(view, R.id.tvC, "field 'tvC'");
		view = finder.findRequiredView(source, R.id.tvD, "field 'tvD'");
		target.tvD = (TextView) finder.castView(view, R.id.tvD, "field 'tvD'");
		view = finder.findRequiredView(source, R.id.tvE, "field 'tvE'");
		target.tvE = (TextView) finder.castView(view, R.id.tvE, "field 'tvE'");
		view = finder.findRequiredView(source, R.id.tvF, "field 'tvF'");
		target.tvF = (TextView) finder.castView(view, R.id.tvF, "field 'tvF'");
		view = finder.findRequiredView(source, R.id.tvG, "field 'tvG'");
		target.tvG = (TextView) finder.castView(view, R.id.tvG, "field 'tvG'");
		view = finder.findRequiredView(source, R.id.tvH, "field 'tvH'");
		target.tvH = (TextView) finder.castView(view, R.id.tvH, "field 'tvH'");
		// Hint label that setMsg shows only for type 1 questions with partial scoring.
		view = finder.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'");
		target.tvMsg = (TextView) finder.castView(view, R.id.tvMsg, "field 'tvMsg'");
		// Answer file and question content containers, which setViewData and setAttachFiles show
		// or hide per mode.
		view = finder.findRequiredView(source, R.id.llResultFile, "field 'llResultFile'");
		target.llResultFile = (LinearLayout) finder.castView(view, R.id.llResultFile, "field 'llResultFile'");
		view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
		target.llContent = (LinearLayout) finder.castView(view, R.id.llContent, "field 'llContent'");
		view = finder.findRequiredView(source, R.id.imgContent, "field 'imgContent'");
		target.imgContent = (ImageView) finder.castView(view, R.id.imgContent, "field 'imgContent'");
		view = finder.findRequiredView(source, R.id.llContentFile, "field 'llContentFile'");
		target.llContentFile = (LinearLayout) finder.castView(view, R.id.llContentFile, "field 'llContentFile'");
		view = finder.findRequiredView(source, R.id.imgContentFile, "field 'imgContentFile'");
		target.imgContentFile = (ImageView) finder.castView(view, R.id.imgContentFile, "field 'imgContentFile'");
		// The answer entry row used in mode 1: the file text field, its clear icon and the file
		// source buttons that setAnswer wires to onClick.
		view = finder.findRequiredView(source, R.id.llFile, "field 'llFile'");
		target.llFile = (LinearLayout) finder.castView(view, R.id.llFile, "field 'llFile'");
		view = finder.findRequiredView(source, R.id.etFile, "field 'etFile'");
		target.etFile = (EditText) finder.castView(view, R.id.etFile, "field 'etFile'");
		view = finder.findRequiredView(source, R.id.imgClear, "field 'imgClear'");
		target.imgClear = (ImageView) finder.castView(view, R.id.imgClear, "field 'imgClear'");
		view = finder.findRequiredView(source, R.id.btnBrowser, "field 'btnBrowser'");
		target.btnBrowser = (Button) finder.castView(view, R.id.btnBrowser, "field 'btnBrowser'");
		view = finder.findRequiredView(source, R.id.btnPicture, "field 'btnPicture'");
		target.btnPicture = (Button) finder.castView(view, R.id.btnPicture, "field 'btnPicture'");
		view = finder.findRequiredView(source, R.id.btnPen, "field 'btnPen'");
		target.btnPen = (Button) finder.castView(view, R.id.btnPen, "field 'btnPen'");
		view = finder.findRequiredView(source, R.id.btnOldPen, "field 'btnOldPen'");
		target.btnOldPen = (Button) finder.castView(view, R.id.btnOldPen, "field 'btnOldPen'");
		// The marking panel and its buttons, whose styles and enabled states setMarkSpeakStatus
		// switches with isSpeak.
		view = finder.findRequiredView(source, R.id.llMark, "field 'llMark'");
		target.llMark = (LinearLayout) finder.castView(view, R.id.llMark, "field 'llMark'");
		view = finder.findRequiredView(source, R.id.btnMarkBrowser, "field 'btnMarkBrowser'");
		target.btnMarkBrowser = (Button) finder.castView(view, R.id.btnMarkBrowser, "field 'btnMarkBrowser'");
		view = finder.findRequiredView(source, R.id.btnMarkPicture, "field 'btnMarkPicture'");
		target.btnMarkPicture = (Button) finder.castView(view, R.id.btnMarkPicture, "field 'btnMarkPicture'");
		view = finder.findRequiredView(source, R.id.btnMarkPen, "field 'btnMarkPen'");
		target.btnMarkPen = (Button) finder.castView(view, R.id.btnMarkPen, "field 'btnMarkPen'");
		view = finder.findRequiredView(source, R.id.btnMarkOldPen, "field 'btnMarkOldPen'");
		target.btnMarkOldPen = (Button) finder.castView(view, R.id.btnMarkOldPen, "field 'btnMarkOldPen'");
		view = finder.findRequiredView(source, R.id.btnMarkSpeak, "field 'btnMarkSpeak'");
		target.btnMarkSpeak = (Button) finder.castView(view, R.id.btnMarkSpeak, "field 'btnMarkSpeak'");
		// Mark text that getMark reads and setMark fills from the answer.
		view = finder.findRequiredView(source, R.id.etMarkResult, "field 'etMarkResult'");
		target.etMarkResult = (EditText) finder.castView(view, R.id.etMarkResult, "field 'etMarkResult'");
		// llAddMarkFile holds the AttachFileView chips that getMarkFile and getMarkFileCount read.
		view = finder.findRequiredView(source, R.id.llAddMarkFile, "field 'llAddMarkFile'");
		target.llAddMarkFile = (LinearLayout) finder.castView(view, R.id.llAddMarkFile, "field 'llAddMarkFile'");
		// Correct answer section filled by setRight, including the image and text views whose
		// clicks open or play the file.
		view = finder.findRequiredView(source, R.id.llRight, "field 'llRight'");
		target.llRight = (LinearLayout) finder.castView(view, R.id.llRight, "field 'llRight'");
		view = finder.findRequiredView(source, R.id.llRightResult, "field 'llRightResult'");
		target.llRightResult = (LinearLayout) finder.castView(view, R.id.llRightResult, "field 'llRightResult'");
		view = finder.findRequiredView(source, R.id.tvRightResult, "field 'tvRightResult'");
		target.tvRightResult = (TextView) finder.castView(view, R.id.tvRightResult, "field 'tvRightResult'");
		view = finder.findRequiredView(source, R.id.imgRightFile, "field 'imgRightFile'");
		target.imgRightFile = (ImageView) finder.castView(view, R.id.imgRightFile, "field 'imgRightFile'");
		view = finder.findRequiredView(source, R.id.llRightResultFile, "field 'llRightResultFile'");
		target.llRightResultFile = (LinearLayout) finder.castView(view, R.id.llRightResultFile, "field 'llRightResultFile'");
		view = finder.findRequiredView(source, R.id.tvRightFile, "field 'tvRightFile'");
		target.tvRightFile = (TextView) finder.castView(view, R.id.tvRightFile, "field 'tvRightFile'");
		// Mark detail section shown for mode 4, with the score line that setMarkDetail writes.
		view = finder.findRequiredView(source, R.id.llMarkDetail, "field 'llMarkDetail'");
		target.llMarkDetail = (LinearLayout) finder.castView(view, R.id.llMarkDetail, "field 'llMarkDetail'");
		view = finder.findRequiredView(source, R.id.llMarkResult, "field 'llMarkResult'");
		target.llMarkResult = (LinearLayout) finder.castView(view, R.id.llMarkResult, "field 'llMarkResult'");
		view = finder.findRequiredView(source, R.id.tvMark, "field 'tvMark'");
		target.tvMark = (TextView) finder.castView(view, R.id.tvMark, "field 'tvMark'");
		view = finder.findRequiredView(source, R.id.tvScoreDetail, "field 'tvScoreDetail'");
		target.tvScoreDetail = (TextView) finder.castView(view, R.id.tvScoreDetail, "field 'tvScoreDetail'");
		view = finder.findRequiredView(source, R.id.llMarkFile, "field 'llMarkFile'");
		target.llMarkFile = (LinearLayout) finder.castView(view, R.id.llMarkFile, "field 'llMarkFile'");
		// Tab headers and content areas for answer and mark attachments. The tab TextViews are
		// added to the headers at run time rather than bound here.
		view = finder.findRequiredView(source, R.id.llAttachFile, "field 'llAttachFile'");
		target.llAttachFile = (LinearLayout) finder.castView(view, R.id.llAttachFile, "field 'llAttachFile'");
		view = finder.findRequiredView(source, R.id.llAttachFileHeader, "field 'llAttachFileHeader'");
		target.llAttachFileHeader = (LinearLayout) finder.castView(view, R.id.llAttachFileHeader, "field 'llAttachFileHeader'");
		view = finder.findRequiredView(source, R.id.llAttachFileContent, "field 'llAttachFileContent'");
		target.llAttachFileContent = (LinearLayout) finder.castView(view, R.id.llAttachFileContent, "field 'llAttachFileContent'");
		view = finder.findRequiredView(source, R.id.llMarkAttachFile, "field 'llMarkAttachFile'");
		target.llMarkAttachFile = (LinearLayout) finder.castView(view, R.id.llMarkAttachFile, "field 'llMarkAttachFile'");
		view = finder.findRequiredView(source, R.id.llMarkAttachFileHeader, "field 'llMarkAttachFileHeader'");
		target.llMarkAttachFileHeader = (LinearLayout) finder.castView(view, R.id.llMarkAttachFileHeader, "field 'llMarkAttachFileHeader'");
		view = finder.findRequiredView(source, R.id.llMarkAttachFileContent, "field 'llMarkAttachFileContent'");
		target.llMarkAttachFileContent = (LinearLayout) finder.castView(view, R.id.llMarkAttachFileContent, "field 'llMarkAttachFileContent'");
		// Score label written by setScore.
		view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
		target.tvScore = (TextView) finder.castView(view, R.id.tvScore, "field 'tvScore'");
	}

	@Override
	public void unbind(T target) {
		target.tvNumber = null;
		target.tvA = null;
		target.tvB = null;
		target.tvC = null;
		target.tvD = null;
		target.tvE = null;
		target.tvF = null;
		target.tvG = null;
		target.tvH = null;
		target.tvMsg = null;
		target.llResultFile = null;
		target.llContent = null;
		target.imgContent = null;
		target.llContentFile = null;
		target.imgContentFile = null;
		target.llFile = null;
		target.etFile = null;
		target.imgClear = null;
		target.btnBrowser = null;
		target.btnPicture = null;
		target.btnPen = null;
		target.btnOldPen = null;
		target.llMark = null;
		target.btnMarkBrowser = null;
		target.btnMarkPicture = null;
		target.btnMarkPen = null;
		target.btnMarkOldPen = null;
		target.btnMarkSpeak = null;
		target.etMarkResult = null;
		target.llAddMarkFile = null;
		target.llRight = null;
		target.llRightResult = null;
		target.tvRightResult = null;
		target.imgRightFile = null;
		target.llRightResultFile = null;
		target.tvRightFile = null;
		target.llMarkDetail = null;
		target.llMarkResult = null;
		target.tvMark = null;
		target.tvScoreDetail = null;
		target.llMarkFile = null;
		target.llAttachFile = null;
		target.llAttachFileHeader = null;
		target.llAttachFileContent = null;
		target.llMarkAttachFile = null;
		target.llMarkAttachFileHeader = null;
		target.llMarkAttachFileContent = null;
		target.tvScore = null;
	}
}
