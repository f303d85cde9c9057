/*
 * Drives a RecyclerView list of saved translation history, mixing history rows with native ad rows
 * according to each History object's view type. getItemViewType reads that type from the model,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only history rows
 * with flags, language names, source text and translated text. Each history row's buttons delete
 * the entry after a confirmation dialog, speak the translated text, copy it to the clipboard or
 * share it. Deletion goes through History_Helper first and only then updates the histories list,
 * calling back into the history fragment once the list is empty.
 */
package com.bridelio.cameratospeech.cameratranslator.Controller.Adapters;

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
import com.bridelio.cameratospeech.cameratranslator.ads.Native_ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Fragment whose onResume is called when the last entry has been deleted.
     */
    public final Fragment_History historyFragment;
    /**
     * Holds the same list object passed to the constructor, so deletions here also change the
     * caller's list.
     */
    public List<History> histories;

    public CustomAdapter(Activity activity, Fragment_History fragment, ArrayList<History> histories) {
        this.activity = activity;
        historyFragment = fragment;
        this.histories = histories;
    }

    /**
     * One handler serves both dialog buttons: No only closes the dialog, Yes deletes the entry and
     * then closes it, and any other button code is ignored.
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
        // The same listener goes on both buttons; the which argument tells them apart inside
        // onDeleteDialogClick.
        DialogInterface.OnClickListener deleteBtnClick = (dialogInterface, which) -> onDeleteDialogClick(history, dialogInterface, which);
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to delete it?")
                .setPositiveButton("Yes", deleteBtnClick)
                .setNegativeButton("No", deleteBtnClick)
                .show();
    }

    private void speakText(History history, View view) {
        // Speaks the translated text in the output language; THREAD_POOL_EXECUTOR lets several
        // speech tasks run in parallel instead of queuing on AsyncTask's default serial executor.
        TextSpeechAsync speechAsync = new TextSpeechAsync(activity, history.getOutText(), history.getOutCode());
        speechAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    private void copyText(History history, View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied string is both the clip label and the toast text; only the translated output
        // goes to the clipboard, never the source text.
        ClipData clip = ClipData.newPlainText(activity.getString(R.string.copied), history.getOutText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    private void shareText(History history, View view) {
        String shareText = history.getOutText();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // Wrapping the ACTION_SEND intent in a chooser makes the user pick a target app each time,
        // with the share_app string plus an ellipsis as the title.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_app)+"..."));
    }

    public final void deleteHistory(History history) {
        // The database delete runs first; the list and the view change only when it reports
        // success, so a failed delete leaves the row in place and shows a toast instead.
        History_Helper db_helper = History_Helper.getInstance(activity);

        boolean result = db_helper.delete(history);
        if (result) {
            // Removes by object, which matches the History instance that was bound to the tapped
            // row.
            histories.remove(history);
            // Redraws every row because the removed position is not tracked.
            notifyDataSetChanged();
            // Once no entries are left, calls the fragment's onResume directly so it runs its
            // resume logic again with an empty list.
            if (histories.size()<=0){
                historyFragment.onResume();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.cannot_delete), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        History model = histories.get(position);
        // The holder's view type decides the binding; only type 1 rows are filled, and ad rows get
        // nothing here.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            ViewHolder item = (ViewHolder) holder;
            // Looks up each language code's position in Lang_Constants.arrCode, and that index
            // then selects the flag in arrFlag and the name in arrLang, so the three arrays must
            // stay aligned and both codes must be present.
            int srcLang = Arrays.asList(Lang_Constants.arrCode).indexOf(model.getInCode());
            int destLang = Arrays.asList(Lang_Constants.arrCode).indexOf(model.getOutCode());
            item.ivFlag.setImageResource(Lang_Constants.arrFlag[srcLang]);
            item.ivFlagR.setImageResource(Lang_Constants.arrFlag[destLang]);
            item.tvLang.setText(Lang_Constants.arrLang[srcLang]);
            item.tvLangR.setText(Lang_Constants.arrLang[destLang]);
            item.tvSource.setText(model.getInText());
            item.tvResult.setText(model.getOutText());
            // Listeners are replaced on every bind so a recycled holder always acts on the entry
            // it currently shows.
            item.ivDelete.setOnClickListener(view -> showDeleteDialog(model, view));
            item.ivVolume.setOnClickListener(view -> speakText(model, view));
            item.ivCopy.setOnClickListener(view -> copyText(model, view));
            item.ivShare.setOnClickListener(view -> shareText(model, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        // Any view type other than 1 or 2 leaves viewHolder null, and requireNonNull then throws
        // NullPointerException.
        switch (viewType) {
            // history row
            case 1:
                // attachToRoot is false because RecyclerView attaches the row view itself.
                v = inflater.inflate(R.layout.recycler_history_layout, parent, false);
                viewHolder = new ViewHolder(v);
                break;

            // native ad row
            case 2:
                v = inflater.inflate(R.layout.native_ad_holder, parent, false);
                viewHolder = new AdHolder(v, activity);
        }

        return Objects.requireNonNull(viewHolder);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model, so ad placeholders are entries in histories and
        // count toward getItemCount.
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
            adLayout = view.findViewById(R.id.adapterNative);
            // Native_ads is constructed with the ad frame once per holder, when it is created, not
            // on each bind.
            new Native_ads(activity, adLayout);
        }
    }
}
