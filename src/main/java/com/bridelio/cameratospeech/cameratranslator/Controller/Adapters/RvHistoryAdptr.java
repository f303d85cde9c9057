/*
 * Backs a RecyclerView of translation history with two row kinds chosen by each History's view
 * type. Type 1 rows show source and target flags, language names and both texts, and type 2 rows
 * hold a native ad container. Row buttons open a delete confirmation, run text-to-speech on the
 * translation, copy it or share it through a chooser. Deleting goes through the History_Helper
 * singleton and changes the final histories list only after the database reports success, and
 * emptying the list triggers the history fragment's onResume.
 */
package com.bridelio.cameratospeech.cameratranslator.Controller.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelio.cameratospeech.cameratranslator.Controller.Async.TextSpeechAsync;
import com.bridelio.cameratospeech.cameratranslator.Controller.DataBase.History_Helper;
import com.bridelio.cameratospeech.cameratranslator.Models.History;
import com.bridelio.cameratospeech.cameratranslator.Models.Lang_Constants;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.Fragment_History;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class RvHistoryAdptr extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity context;
    public final Fragment_History historyFragment;
    /**
     * The caller's list object itself; removals here are visible to whoever passed it in.
     */
    public final ArrayList<History> histories;

    public RvHistoryAdptr(Activity activity, Fragment_History fragment, ArrayList<History> histories) {
        this.context = activity;
        historyFragment = fragment;
        this.histories = histories;
    }

    /**
     * No only closes the dialog; Yes deletes and then closes; other button codes fall through
     * untouched.
     */
    private void onDeleteDialogClick(final History history, DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialogInterface.dismiss();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteHistory(history);
            dialogInterface.dismiss();
        }
    }

    private void showDeleteDialog(final History history, View view) {
        // A single listener is attached to both buttons and routed by the which code.
        DialogInterface.OnClickListener deleteBtnClick = (dialogInterface, which) -> onDeleteDialogClick(history, dialogInterface, which);
        new AlertDialog.Builder(context)
                .setMessage("Do you want to delete it?")
                .setPositiveButton("Yes", deleteBtnClick)
                .setNegativeButton("No", deleteBtnClick)
                .show();
    }

    private void speakText(History history, View view) {
        // Uses the output text and output language code; the thread pool executor allows speech
        // tasks to overlap rather than run one after another.
        TextSpeechAsync speechAsync = new TextSpeechAsync(context, history.getOutText(), history.getOutCode());
        speechAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    private void copyText(History history, View view) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies only the translated text, labelled with the copied string that the toast also
        // shows.
        ClipData clip = ClipData.newPlainText(context.getString(R.string.copied), history.getOutText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    private void shareText(History history, View view) {
        String shareText = history.getOutText();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // The chooser forces an app picker for the plain-text send, titled with share_app followed
        // by "...".
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_app) + "..."));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void deleteHistory(History history) {
        History_Helper db_helper = History_Helper.getInstance(context);

        // The list is touched only if the database delete succeeds; otherwise the entry stays and
        // a cannot_delete toast appears.
        boolean result = db_helper.delete(history);
        if (result) {
            histories.remove(history);
            notifyDataSetChanged();
            // When the last entry is gone, the fragment's onResume is invoked directly so it
            // re-runs with no entries.
            if (histories.size() <= 0) {
                historyFragment.onResume();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.cannot_delete), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        History model = histories.get(position);
        int viewType = holder.getItemViewType();
        // Type 2 ad rows are skipped here; only history rows receive data and listeners.
        if (viewType == 1) {
            ViewHolder item = (ViewHolder) holder;
            // Both codes are looked up in arrCode, and the resulting index is used directly in
            // arrFlag and arrLang, which must therefore keep the same order and contain both
            // codes.
            int srcLang = Arrays.asList(Lang_Constants.arrCode).indexOf(model.getInCode());
            int destLang = Arrays.asList(Lang_Constants.arrCode).indexOf(model.getOutCode());
            item.ivFlag.setImageResource(Lang_Constants.arrFlag[srcLang]);
            item.ivFlagR.setImageResource(Lang_Constants.arrFlag[destLang]);
            item.tvLang.setText(Lang_Constants.arrLang[srcLang]);
            item.tvLangR.setText(Lang_Constants.arrLang[destLang]);
            item.tvSource.setText(model.getInText());
            item.tvResult.setText(model.getOutText());
            // Setting the listeners on each bind keeps a reused holder tied to its current model.
            item.ivDelete.setOnClickListener(view -> showDeleteDialog(model, view));
            item.ivVolume.setOnClickListener(view -> speakText(model, view));
            item.ivCopy.setOnClickListener(view -> copyText(model, view));
            item.ivShare.setOnClickListener(view -> shareText(model, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        // Type 1 inflates the history row and type 2 the ad holder; any other type leaves
        // viewHolder null and requireNonNull throws.
        switch (viewType) {
            // history row
            case 1:
                v = inflater.inflate(R.layout.recycler_history_layout, parent, false);
                viewHolder = new ViewHolder(v);
                break;
            // native ad row
            case 2:
                v = inflater.inflate(R.layout.native_ad_holder, parent, false);
                viewHolder = new AdHolder(v, context);
        }

        return Objects.requireNonNull(viewHolder);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row kind is stored on each History, so ads occupy real positions in histories.
        History model = histories.get(position);
        return model.getViewType();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLang, tvLangR, tvSource, tvResult;
        public ImageView ivFlag, ivFlagR, ivDelete, ivVolume, ivCopy, ivShare;

        public ViewHolder(View view) {
            super(view);

            tvLang = view.findViewById(R.id.tvLang);
            tvLangR = view.findViewById(R.id.tvLangR);
            ivFlag = view.findViewById(R.id.ivFlag);
            ivFlagR = view.findViewById(R.id.ivFlagR);
            ivDelete = view.findViewById(R.id.ivDelete);
            ivVolume = view.findViewById(R.id.ivVolume);
            ivCopy = view.findViewById(R.id.ivCopy);
            ivShare = view.findViewById(R.id.ivShare);
            tvSource = view.findViewById(R.id.tvSource);
            tvResult = view.findViewById(R.id.tvResult);
        }
    }

    public static class AdHolder extends RecyclerView.ViewHolder {
        public FrameLayout adLayout;

        public AdHolder(View view, Activity activity) {
            super(view);
            // Only looks up the ad container frame in the inflated native_ad_holder layout.
            adLayout = view.findViewById(R.id.adapterNative);
        }
    }
}
