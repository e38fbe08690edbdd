/*
 * Lists audio entries as numbered labels and passes the tapped entry's string and index to a
 * listener. setAudios copies the strings into the adapter's own list and redraws. Each bound row
 * stores its index as a tag, which the click handler reads back to fetch the string. The strings
 * are never shown; labels depend only on position.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;

import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioHolder> {

    private ArrayList<String> audios = new ArrayList<>();
    private AudioClickListener listener;

    @Override
    public AudioHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_audio_num, viewGroup, false);
        return new AudioHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioHolder audioHolder, int i) {
        audioHolder.bind(audios.get(i), i);
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    /**
     * A null or empty argument leaves the list empty, so getItemCount returns 0.
     */
    public void setAudios(ArrayList<String> audios) {
        this.audios.clear();
        if(audios != null && audios.size() > 0) {
            this.audios.addAll(audios);
        }
        notifyDataSetChanged();
    }

    public void setListener(AudioClickListener listener) {
        this.listener = listener;
    }

    public interface AudioClickListener {
        void onAudioClick(String audio, int position);
    }

    public class AudioHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView label;

        public AudioHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.recycler_audio_item);
            itemView.setOnClickListener(this);
        }

        void bind(Object data, int position) {
            itemView.setTag(position);
            // Label is a fixed prefix plus the 1-based position: index 0 shows "音频 1", index 2
            // shows "音频 3"; the data argument is not read.
            label.setText("音频 " + (position + 1));
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The tag set in bind is the index into audios, so the listener receives the same
            // string that row was built from.
            listener.onAudioClick(audios.get(position), position);
        }
    }
}
