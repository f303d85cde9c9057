/*
 * Lists files in a RecyclerView, each row showing a type icon, a name and a size, and hands row
 * taps to the owning File_Frgmnt through clickItem.
 */
package com.bridelio.cameratospeech.cameratranslator.Controller.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridelio.cameratospeech.cameratranslator.Models.My_Files;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.File.File_Frgmnt;

import java.util.List;

public class RvFilesAdptr extends RecyclerView.Adapter<RvFilesAdptr.ViewHolder> {
    public List<My_Files> files;
    public File_Frgmnt fragment;

    public RvFilesAdptr(File_Frgmnt fragment, List<My_Files> files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        My_Files file = files.get(position);
        // The listener captures this position's file and replaces any listener left from an
        // earlier bind of the recycled holder.
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.clickItem(file);
            }
        });

        // The extension is lowercased before matching, so ".PDF" and ".pdf" both get the PDF icon;
        // types other than .pdf, .doc and .docx set no image, which leaves whatever the holder
        // already shows.
        if (file.getFileType().toLowerCase().equals(".pdf")) {
            holder.ivThumb.setImageResource(R.drawable.ic_file_pdf);
        } else if (file.getFileType().toLowerCase().equals(".doc") || file.getFileType().toLowerCase().equals(".docx")) {
            holder.ivThumb.setImageResource(R.drawable.ic_file_doc);
        }
        holder.tvName.setText(file.getName());
        // Shows the size divided by 1024 with a " KB" suffix; if getSize() returns an integer type
        // the division truncates, so 1500 gives "1 KB" and anything under 1024 gives "0 KB".
        holder.tvSize.setText(file.getSize()/1024+" KB");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v = inflater.inflate(R.layout.recycler_file_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llClick;
        public TextView tvName, tvSize;
        public ImageView ivThumb;

        public ViewHolder(View view) {
            super(view);

            llClick = view.findViewById(R.id.ll_click);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvName = view.findViewById(R.id.tv_name);
            tvSize = view.findViewById(R.id.tv_size);
        }
    }
}
