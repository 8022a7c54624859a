/*
 * Renders message rows for a RecyclerView from a list it shares with its owner, so the owner
 * changes the list and then calls notifyDataSetChanged. Each bind formats the sent date and shows
 * the sender. For homework messages it also shows the subject and a homework background colour.
 * Long texts collapse to a short preview with a tappable "View More" tail. addReadMore and
 * addReadLess swap the text back and forth, each installing a ClickableSpan that calls the other.
 */
package com.school.littleflower_abids.homework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.R;
import com.school.littleflower_abids.home.MessageModel;
import com.school.littleflower_abids.util.TimeHelper;

import java.util.ArrayList;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.ViewHolder> {

    /**
     * The same list object the owner fills; it is not copied here.
     */
    private ArrayList<MessageModel> messageModels;
    private Context context;


    public HomeWorkAdapter(ArrayList<MessageModel> messageModels, Context context) {
        this.messageModels = messageModels;
        this.context = context;
    }

    @NonNull
    @Override
    public HomeWorkAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without attaching; the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter, parent, false);
        return new HomeWorkAdapter.ViewHolder(view);
    }


    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull HomeWorkAdapter.ViewHolder holder, int position) {

        final MessageModel messageModel = getItem(position);

        char imageTpe = messageModel.getMessageTpe().charAt(0);
        // TimeHelper formats the date text from the raw sent_date string.
        holder.messageDate.setText(TimeHelper.getInstance().formatCopiedMsgTimeStamp(messageModel.getMessageDate()));

        String messageText = messageModel.getMessageText();

        // Called on every bind, so a row that was expanded and is then recycled comes back
        // collapsed.
        addReadMore(messageText, holder.messageText);

        holder.sentText.setText("Sent By : "+messageModel.getSession_user_name());
        // Only homework rows get the subject and the bg_homework_color background.
        // HomeWorkActivity only adds rows whose name is exactly "Homework Message", so for that
        // list this branch is taken on each bind.
        if (messageModel.getMessageTpe().equalsIgnoreCase("Homework Message")){
            holder.messageType.setText(messageModel.getMessageTpe()+" "+messageModel.getSubject());
            holder.viewMessage.setBackgroundColor(context.getResources().getColor(R.color.bg_homework_color));
        }
    }

    @Override
    public int getItemCount() {
        return messageModels.size();
    }

    /**
     * The index must be in 0..getItemCount()-1, or ArrayList.get throws.
     */
    public MessageModel getItem(int i) {
        return messageModels.get(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView messageType, messageDate, messageText,sentText;
        TextView imageTpe;
        CardView viewMessage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            messageType = itemView.findViewById(R.id.messageType);
            messageDate = itemView.findViewById(R.id.messageDate);
            messageText = itemView.findViewById(R.id.messageText);
            sentText = itemView.findViewById(R.id.txt_sent);
            viewMessage = itemView.findViewById(R.id.viewMessage);
        }
    }

    /**
     * Texts of 100 characters or fewer are shown whole, with no link. Longer ones keep the first
     * 95 characters plus "... View More", which is 13 characters, so a 150-character text becomes
     * 108 characters.
     */
    private void addReadMore(final String text, final TextView textView) {
        if (text.length() > 100) {
            SpannableString ss = new SpannableString(text.substring(0, 95) + "... View More");
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    addReadLess(text, textView);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                }
            };

            // The last 10 characters are " View More" including its leading space, so only that
            // tail is clickable; in the 108-character example the span covers 98 to 108.
            ss.setSpan(clickableSpan, ss.length() - 10, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            // LinkMovementMethod routes taps on the span to its onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(text);
        }

    }

    /**
     * Shows the full text followed by " View Less", which is exactly 10 characters, so the span on
     * the last 10 covers only that suffix; tapping it collapses the text again through
     * addReadMore.
     */
    private void addReadLess(final String text, final TextView textView) {
        SpannableString ss = new SpannableString(text + " View Less");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                addReadMore(text, textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.colorPrimary));
            }
        };
        ss.setSpan(clickableSpan, ss.length() - 10, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
