/*
 * Shows messages in a RecyclerView with receive time, title, content and an arrow, greys out rows
 * marked read, and reports taps through OnItemActionListener. The message list and a
 * position-keyed read map live in the adapter. Callers replace or append messages, remove one, or
 * mark one read, and each of those four sends the matching notify call. Taps never change the data
 * themselves: the listener decides whether to call markAsRead or removeMessage.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.MessageEntity;
import cn.com.welrafen.ui.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageItemAdapter extends RecyclerView.Adapter {
    public static final String MESSAGE_READ_STATE = "message_read_state";

    private Context context;
    private List<MessageEntity> messages;
    /**
     * Keyed by adapter position, not by message; a missing key reads as false, so every row starts
     * unread.
     */
    private SparseBooleanArray readStates;
    private OnItemActionListener listener;

    public MessageItemAdapter(Context context) {
        messages = new ArrayList<>();
        readStates = new SparseBooleanArray();
        this.context = context;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The old rows are reported removed before the new ones are inserted; with 5 old and 3 new
     * messages that is remove 0–4, then insert 0–2.
     */
    public void replaceMessages(List<MessageEntity> target) {
        int oldSize = messages.size();
        messages.clear();
        notifyItemRangeRemoved(0, oldSize);

        messages.addAll(target);
        notifyItemRangeInserted(0, messages.size());
    }

    /**
     * New rows go after the current ones: with 10 shown and 5 appended, the insert starts at 10
     * with a count of 5.
     */
    public void appendMessages(List<MessageEntity> appendList) {
        int positionStart = messages.size();
        messages.addAll(appendList);
        notifyItemRangeInserted(positionStart, appendList.size());
    }

    /**
     * Out-of-range positions, including -1, are ignored rather than thrown.
     */
    public void removeMessage(int position) {
        if ((position >= 0) && position < messages.size()) {
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void markAsRead(int position) {
        if ((position >= 0) && position < messages.size()) {
            readStates.put(position, true);
            notifyItemChanged(position);
        }
    }

    /**
     * Swaps in the whole map without a notify call, so visible rows keep their colours until they
     * are rebound.
     */
    public void setReadStates(SparseBooleanArray readStates) {
        this.readStates = readStates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MessageItemHolder) holder, position);
    }

    public MessageItemHolder createItemHolder(ViewGroup root, int viewType) {
        MessageItemHolder holder = new MessageItemHolder(
                LayoutInflater.from(context).inflate(R.layout.item_message, root, false));
        return holder;
    }

    public void bindItem(final MessageItemHolder holder, int position) {
        // The layout position decides the margin, while the passed position picks the message.
        final int index = holder.getLayoutPosition();

        // Fresh params are built on every bind, so a recycled row that was once first loses its
        // 12dp top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index == 0) {
            params.setMargins(0, com.yalantis.phoenix.util.Utils.convertDpToPixel(context, 12), 0, 0);
            holder.itemView.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(params);
        }

        final MessageEntity message = messages.get(position);
        String receiveTime = message.getCreateDate();
        String title = message.getTitle();
        String content = message.getContent();
        message.getStatus();
        final String msgType = message.getMsgType();

        if (!TextUtils.isEmpty(receiveTime)) {
            String formatTime = TimeFormatter.format(receiveTime);
            holder.tvReceiveTime.setText(formatTime);
        } else {
            holder.tvReceiveTime.setText("");
        }

        if (!TextUtils.isEmpty(title)) {
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(content)) {
            holder.tvContent.setText(content);
        } else {
            holder.tvContent.setText("");
        }

        // When msgType is empty the arrow is hidden.
        if (!TextUtils.isEmpty(msgType)) {
            holder.imgRightArrow.setVisibility(msgType.equals("1") ?
                    View.VISIBLE : View.GONE);
        } else {
            holder.imgRightArrow.setVisibility(View.GONE);
        }

        // Read rows use the cccccc colour for both texts; unread rows use 333333 for the title and
        // 707070 for the content.
        if (readStates.get(position) == true) {
            holder.tvTitle.setTextColor(ResourcesCompat.getColor(context.getResources(),
                    R.color.common_text_color_cccccc, null));
            holder.tvContent.setTextColor(ResourcesCompat.getColor(context.getResources(),
                    R.color.common_text_color_cccccc, null));
        } else {
            holder.tvTitle.setTextColor(ResourcesCompat.getColor(context.getResources(),
                    R.color.common_text_color_333333, null));
            holder.tvContent.setTextColor(ResourcesCompat.getColor(context.getResources(),
                    R.color.common_text_color_707070, null));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays correct after rows above have been
                // inserted or removed.
                int clickIndex = holder.getLayoutPosition();
                boolean isRead = readStates.get(clickIndex);
                // onItemRead fires only for a row not yet marked read; onItemClick fires only for
                // msgType "1", the same rule that shows the arrow.
                if (listener != null && !isRead) {
                    listener.onItemRead(clickIndex);
                }
                if (listener != null && "1".equals(msgType)) {
                    listener.onItemClick(messages.get(clickIndex));
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int deleteIndex = holder.getLayoutPosition();
                if (listener != null) {
                    // The adapter only reports the position; the row stays until removeMessage is
                    // called.
                    listener.onItemRemove(deleteIndex);
                }
                // Returning true consumes the long click, so no normal click follows when the
                // finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        return messages.isEmpty() ? 0 : messages.size();
    }

    class MessageItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_receive_time)
        TextView tvReceiveTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.img_right_arrow)
        ImageView imgRightArrow;

        public MessageItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks from row taps; each one is skipped while no listener is set.
     */
    public interface OnItemActionListener {
        void onItemClick(MessageEntity message);

        void onItemRead(int position);

        void onItemRemove(int position);
    }
}
