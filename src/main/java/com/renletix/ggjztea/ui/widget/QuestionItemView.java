/*
 * Abstract base for question widgets laid out as a LinearLayout. Subclasses bind a question and
 * answer in setData and expose the entered result, the attached result and mark files, the score,
 * the number and the mark to callers. Marking-file support defaults to none. The two download
 * helpers send remote files either to the listener for editing or to DownloadUtil to open.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.model.QuestionItem;
import com.renletix.ggjztea.uitls.DownloadUtil;

public abstract class QuestionItemView extends LinearLayout {
    /**
     * Public and mutable, so any change applies to every question view.
     */
    public static int MAX_MARK_FILE_COUNT = 5;

    public QuestionItemView(Context context) {
        this(context, null);
    }

    public QuestionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public abstract void setData(QuestionItem questionItem, Answer answer, String number, int flag);

    public abstract void setListener(IQuestionItemListener listener);

    public abstract IQuestionItemListener getListener();

    public abstract String getResult();

    public abstract String getResultFile();

    public abstract void setResultFile(String file);

    public abstract String getMarkFile();

    public abstract void setMarkFile(String file);

    public int getMarkFileCount() {
        return 0;
    }

    public abstract String getScore();

    public abstract String getNumber();

    public abstract QuestionItem getQuestionItem();

    public abstract String getMark();

    public abstract void stopVoice();

    public abstract void showScore();

    public abstract void resetSpeakStatus();

    /**
     * Does nothing by default.
     */
    public void addMarkAttachFile(String file) {

    }

    /**
     * The downloaded local path goes to the listener's onImageEditClick, so listener must not be
     * null when the download succeeds.
     */
    public void downloadToEdit(Context context, String imageUrl, IQuestionItemListener listener) {
        DownloadUtil.download(context, imageUrl, new DownloadUtil.OnDownloadSuccess() {
            @Override
            public void onSuccess(String path) {
                listener.onImageEditClick(path);
            }
        });
    }

    public void downloadToOpen(Context context, String fileUrl) {
        DownloadUtil.downloadOrOpen(context, fileUrl);
    }
}
