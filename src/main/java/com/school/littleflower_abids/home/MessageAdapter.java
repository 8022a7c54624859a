/*
 * Renders a list of MessageApiModel entries as cards of three kinds: a video-album card, an
 * image-album card or a text-message card, chosen by the item's type. Text cards show a shortened
 * body with a View More / View Less toggle and take a background color from the message name. Taps
 * on album cards open an image preview or a video player. In "sent_messages" mode a long press on
 * a text card offers deletion through a POST request that removes the row when the server reports
 * success.
 */
package com.school.littleflower_abids.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.gallery.ImagePreviewActivity;
import com.school.littleflower_abids.models.CommonApiRes;
import com.school.littleflower_abids.models.MessageApiModel;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.TimeHelper;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.VolleyCallback;
import com.school.littleflower_abids.videoplayer.VideoPlayerActivity;
import com.school.littleflower_abids.videoplayer.YoutubePlayerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MessageApiModel> messageModels;
    /**
     * Mode flag from the caller; only "sent_messages", compared ignoring case, turns on the
     * long-press delete.
     */
    private String from;

    /**
     * Holds the views of all three card kinds; each bind makes exactly one of viewMessage,
     * viewImage and viewVideo visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageDate, messageType, messageText, imageTpe, albumName, imageDate, albumVideoName, videoDate,txtSent;
        ImageView imagePic, albumVideoPic;
        CardView viewImage, viewMessage, viewVideo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            messageType = itemView.findViewById(R.id.messageType);
            messageDate = itemView.findViewById(R.id.messageDate);
            messageText = itemView.findViewById(R.id.messageText);
            albumName = itemView.findViewById(R.id.albumName);
            imagePic = itemView.findViewById(R.id.albumPic);
            viewImage = itemView.findViewById(R.id.viewImage);
            viewMessage = itemView.findViewById(R.id.viewMessage);
            imageDate = itemView.findViewById(R.id.imageDate);
            viewVideo = itemView.findViewById(R.id.viewVideo);
            albumVideoName = itemView.findViewById(R.id.albumVideoName);
            videoDate = itemView.findViewById(R.id.videoDate);
            albumVideoPic = itemView.findViewById(R.id.albumVideoPic);
            txtSent = itemView.findViewById(R.id.txt_sent);
        }
    }

    /**
     * The list is kept by reference, so a deletion here also changes the caller's list.
     */
    public MessageAdapter(ArrayList<MessageApiModel> messageModels, Context context, String from) {
        this.messageModels = messageModels;
        this.context = context;
        this.from = from;
    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {
        MessageApiModel messageModel = getItem(position);
        // The null check lets an item without a type fall through to the text-message card, as
        // does any type other than the two album types.
        if (messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("album_videos")) {
            // Every branch sets all three visibilities because a recycled holder may still show
            // the card of its previous item.
            holder.viewMessage.setVisibility(View.GONE);
            holder.viewVideo.setVisibility(View.VISIBLE);
            holder.viewImage.setVisibility(View.GONE);
            holder.videoDate.setText(TimeHelper.getInstance().formatCopiedMsgTimeStamp(messageModel.getDate_added()));
            holder.albumVideoName.setText(messageModel.getAlbum_name());
            // Picasso shows the progress_animation drawable until the cover loads into the view.
            Picasso.get().load(messageModel.getCover_img_url()).placeholder(R.drawable.progress_animation).into(holder.albumVideoPic);
        } else if (messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("album_images")) {
            holder.viewMessage.setVisibility(View.GONE);
            holder.viewVideo.setVisibility(View.GONE);
            holder.viewImage.setVisibility(View.VISIBLE);
            holder.imageDate.setText(TimeHelper.getInstance().formatCopiedMsgTimeStamp(messageModel.getDate_added()));
            holder.albumName.setText(messageModel.getAlbum_name());
            Picasso.get().load(messageModel.getCover_img_url()).placeholder(R.drawable.progress_animation).into(holder.imagePic);
        } else {
            holder.viewMessage.setVisibility(View.VISIBLE);
            holder.viewImage.setVisibility(View.GONE);
            holder.viewVideo.setVisibility(View.GONE);
            holder.messageType.setText(messageModel.getName());
            holder.txtSent.setText("Sent By : "+messageModel.getSession_user_name());
            holder.messageDate.setText(TimeHelper.getInstance().formatCopiedMsgTimeStamp(messageModel.getDate_added()));
            // A null body clears the text so a recycled row does not keep an earlier message.
            if (messageModel.getMessage() != null) {
                addReadMore(messageModel.getMessage(), holder.messageText);

            } else {
                holder.messageText.setText(null);
            }
            // Background colors are picked only for messages with a body, by matching the name
            // ignoring case; a name that matches none of these sets no color.
            if (messageModel.getMessage() != null) {
                if (messageModel.getName().equalsIgnoreCase("Absent Message")) {
                    holder.viewMessage.setBackgroundColor(context.getResources().getColor(R.color.bg_absent_color));
                } else if (messageModel.getName().equalsIgnoreCase("General Message")) {
                    holder.viewMessage.setBackgroundColor(context.getResources().getColor(R.color.bg_general_color));
                } else if (messageModel.getName().equalsIgnoreCase("Holiday Message")) {
                    holder.viewMessage.setBackgroundColor(context.getResources().getColor(R.color.bg_holiday_color));
                } else if (messageModel.getName().equalsIgnoreCase("Homework Message")) {
                    // Homework headings carry the subject after the name, e.g. "Homework Message
                    // Maths".
                    holder.messageType.setText(messageModel.getName() + " " + messageModel.getSubject());
                    holder.viewMessage.setBackgroundColor(context.getResources().getColor(R.color.bg_homework_color));
                } else if (messageModel.getName().equalsIgnoreCase("Concern Message")) {
                    holder.viewMessage.setBackgroundColor(context.getResources().getColor(R.color.bg_consern_color));
                } else if (messageModel.getName().equalsIgnoreCase("Gps")) {
                    holder.viewMessage.setBackgroundColor(context.getResources().getColor(R.color.bg_gps_color));
                }

            }

        }
        // Listeners are set on all three cards at each bind, so they refer to the item now bound
        // to this holder; only the visible card can receive the tap.
        holder.viewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (holder.imagePic.getDrawable() instanceof BitmapDrawable) {
                     ((BitmapDrawable) holder.imagePic.getDrawable()).getBitmap();
                 }
                 // The preview opens only when a cover URL exists, passing it as "imageUrl" with
                 // "from" set to "home_msgs"; otherwise a toast asks the user to load the image.
                 if (messageModel.getCover_img_url() != null) {
                     context.startActivity(new Intent(context, ImagePreviewActivity.class).putExtra("imageUrl", messageModel.getCover_img_url()).putExtra("from","home_msgs"));

                 } else {
                     ToastUtil.getInstance().showToast(context, "please load image");
                 }


            }
        });
        holder.viewVideo.setOnClickListener(v -> {
            // YouTube links are reduced to a video id for YoutubePlayerActivity; other URLs go
            // unchanged to VideoPlayerActivity.
            if (messageModel.getIs_youtube_url()){
                playYoutubeVideo(messageModel.getVideo_url());
            }
            else{
                playVideo(messageModel.getVideo_url());
            }
        });

        holder.viewMessage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
               // Outside sent_messages mode a long press does nothing.
               if(from.equalsIgnoreCase("sent_messages")){
                   AlertDialog.Builder builder = new AlertDialog.Builder(context);
                   builder.setTitle("Are you sure ?");
                   builder.setMessage("You want to delete the message.");
                   builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                           JSONObject object = null;
                           try {
                               // The progress indicator is shown before the body is built and is
                               // closed only in the success callback below.
                               ProgressBarUtil.getInstance().showProgress(context);
                               object = new JSONObject();
                               // The delete request identifies the message by its id and its batch
                               // id.
                               object.put("message_id",messageModel.getId());
                               object.put("batch_id",messageModel.getBatch_id());
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                           Utilities.JsonRequestPost(context, object, "https://api.example/school_app/ws_api_v2/del_staff_sent_messages", new VolleyCallback() {
                               @Override
                               public void onSuccessResponse(String res) {
                                   // The reply is parsed with Gson into CommonApiRes; only a
                                   // statusCode equal to Constants.SUCCESS removes the row, while
                                   // the status message is toasted either way.
                                   CommonApiRes resObj = new Gson().fromJson(res.toString(), CommonApiRes.class);
                                   if(resObj.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)){
                                       // The row is dropped from the shared list and every row is
                                       // then redrawn.
                                       messageModels.remove(position);
                                       notifyDataSetChanged();
                                   }
                                   ProgressBarUtil.getInstance().closeProgressBar();
                                   Toast.makeText(context,""+resObj.getStatusMsg(),Toast.LENGTH_SHORT).show();
                               }
                           });
                       }});

                   builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {

                       }});
                   builder.show();
               }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }


    private void playYoutubeVideo(String video_url) {
        String videoId = Utilities.extractYoutubeId(video_url);
        Intent intent = new Intent(context, YoutubePlayerActivity.class);
        intent.putExtra("video_id", videoId);
        context.startActivity(intent);
    }

    private void playVideo(String video_url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_path", video_url);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return messageModels.size();
    }

    /**
     * Public so callers can read the model at a position; a position outside the list throws.
     */
    public MessageApiModel getItem(int position) {
        return messageModels.get(position);
    }

    //view more
    private void addReadMore(final String text, final TextView textView) {
        // Bodies over 100 characters are cut to their first 95 and followed by "... View More"; a
        // 150-character body becomes 95 plus 13, or 108 characters in all, while a body of exactly
        // 100 is shown whole.
        if (text.length() > 100) {
            String visibleText = text.substring(0, 95);


            SpannableString ss = new SpannableString(visibleText + "... View More");
            // Tapping the link swaps in the full text with a View Less link, and that link calls
            // back here, so the two methods toggle the same TextView.
            ClickableSpan readMoreClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    addReadLess(text, textView);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The link is drawn without an underline, in the primary color.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                }
            };


            // The last 10 characters are " View More" with its leading space, so in the
            // 108-character example the span covers 98 to 108.
            ss.setSpan(readMoreClickSpan, ss.length() - 10, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            textView.setText(text);
        }
    }

    private void addReadLess(final String text, final TextView textView) {
        // The full text gets " View Less" appended, whose 10 characters again form the clickable
        // span set below.
        SpannableString ss = new SpannableString(text + " View Less");
        ClickableSpan readLessClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                addReadMore(text, textView);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.colorPrimary));
            }
        };


        ss.setSpan(readLessClickSpan, ss.length() - 10, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
