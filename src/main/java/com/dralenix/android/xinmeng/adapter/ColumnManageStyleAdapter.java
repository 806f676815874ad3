/*
 * Drives a two-section column manager as one flat list: a "my" header, the user's columns, an
 * "other" header, then the remaining columns. Both lists are kept by reference and changed in
 * place. onItemDeleted moves a column from the my list to the end of the other list, onItemAdded
 * does the reverse, and onItemSwapped reorders the my list; each is followed by a move
 * notification, so the RecyclerView animates the row instead of rebuilding. The style value picks
 * one of two row layouts for both sections, and the edit flag decides which delete icons show and
 * whether long presses are consumed.
 */
package com.dralenix.android.xinmeng.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.view.IDragSwipe;

import java.util.ArrayList;
import java.util.List;

public class ColumnManageStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDragSwipe {

    /**
     * Rows ahead of the first my row, namely the my header; subtracting it turns an adapter
     * position into a myColumnList index.
     */
    private static final int COUNT_PRE_MY_CHANNEL = 1;
    /**
     * Rows ahead of the first other row once the my rows are skipped, namely both headers; with 3
     * my columns, adapter position 5 is otherColumnList index 5 - 3 - 2 = 0.
     */
    private static final int COUNT_PRE_OTHER_CHANNEL = 2;

    private static final int TYPE_MY_CHANNEL_HEADER = 0; // 我的栏目
    public static final int TYPE_MY = 1; // 我的栏目详情
    private static final int TYPE_OTHER_CHANNEL_HEADER = 2; // 其他栏目
    public static final int TYPE_OTHER = 3; // 其他栏目详情
    private static final int TYPE_ALL_SUBSCRIBE = 4; //所有订阅情况

    private List<UserColumnEntity> myColumnList;
    private List<UserColumnEntity> otherColumnList;
    private OnItemClickListener itemClickListener;
    /**
     * 0 selects the Style0 layout with left and right icons; any other number selects the Style1
     * layout with a single add/remove icon. Integer.parseInt throws NumberFormatException for text
     * that is not an integer.
     */
    private final int style;
    private boolean isEditState;

    public ColumnManageStyleAdapter(String style, List<UserColumnEntity> myColumnList,
                                    List<UserColumnEntity> otherColumnList) {
        this.style = Integer.parseInt(style);
        // A null list becomes an empty one, so later size() and get() calls need no null checks; a
        // non-null list is kept by reference and is changed by the move methods.
        this.myColumnList = myColumnList == null ? new ArrayList<>() : myColumnList;
        this.otherColumnList = otherColumnList == null ? new ArrayList<>() : otherColumnList;
    }

    public void setData(List<UserColumnEntity> myColumnList, List<UserColumnEntity> otherColumnList) {
        this.myColumnList = myColumnList == null ? new ArrayList<>() : myColumnList;
        this.otherColumnList = otherColumnList == null ? new ArrayList<>() : otherColumnList;
        notifyDataSetChanged();
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
        notifyDataSetChanged();
    }

    /**
     * Example with 3 my and 2 other columns: position 0 is the my header, 1 to 3 are my rows, 4 =
     * 1 + 3 is the other header, and 5 and 6 fall through to TYPE_OTHER.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_MY_CHANNEL_HEADER) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == COUNT_PRE_MY_CHANNEL + myColumnList.size()) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > TYPE_MY_CHANNEL_HEADER && position < COUNT_PRE_MY_CHANNEL + myColumnList.size()) {
            return TYPE_MY;
        } else if (otherColumnList.size() > 0) {
            return TYPE_OTHER;
        } else {
            return TYPE_ALL_SUBSCRIBE;
        }
    }

    /**
     * Listeners are attached once per holder rather than per bind, so they read
     * getAdapterPosition() at click time to find where the row sits after any moves.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
            case TYPE_OTHER_CHANNEL_HEADER:
                return new ChannelHeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_column_manage_header, parent, false));
            case TYPE_MY:
                if (style == 0) {
                    Style0ViewHolder holder = new Style0ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_column_manage_style0, parent, false));
                    holder.ivRight.setOnClickListener(v -> onItemDeleted(holder.getAdapterPosition()));
                    holder.itemView.setOnClickListener(v -> {
                        if (itemClickListener != null) {
                            // Reports an index into myColumnList, not the adapter position.
                            itemClickListener.onItemClick(holder.getAdapterPosition()-COUNT_PRE_MY_CHANNEL);
                        }
                    });
                    // Returning true consumes the long press; fixed columns never do, and other
                    // columns only in edit state.
                    holder.itemView.setOnLongClickListener(view -> {
                        boolean isFix = myColumnList.get(holder.getAdapterPosition()-COUNT_PRE_MY_CHANNEL).getIsFixed();
                        if (isFix) return false;
                        return isEditState;
                    });
                    return holder;
                } else {
                    Style1ViewHolder holder = new Style1ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_column_manage_style1, parent, false));
                    holder.ivAddRemove.setOnClickListener(v -> onItemDeleted(holder.getAdapterPosition()));
                    holder.itemView.setOnClickListener(v -> {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(holder.getAdapterPosition()-COUNT_PRE_MY_CHANNEL);
                        }
                    });
                    holder.itemView.setOnLongClickListener(view -> {
                        boolean isFix = myColumnList.get(holder.getAdapterPosition()-COUNT_PRE_MY_CHANNEL).getIsFixed();
                        if (isFix) return false;
                        return isEditState;
                    });
                    return holder;
                }
            case TYPE_OTHER:
                if (style == 0) {
                    Style0ViewHolder holder = new Style0ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_column_manage_style0, parent, false));
                    // On other rows both the icon and the whole row add the column to the my
                    // section, and long presses are never consumed.
                    holder.ivRight.setOnClickListener(v -> onItemAdded(holder.getAdapterPosition()));
                    holder.itemView.setOnLongClickListener(view -> false);
                    holder.itemView.setOnClickListener(v -> onItemAdded(holder.getAdapterPosition()));
                    return holder;
                } else {
                    Style1ViewHolder holder = new Style1ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_column_manage_style1, parent, false));
                    holder.ivAddRemove.setOnClickListener(v -> onItemAdded(holder.getAdapterPosition()));
                    holder.itemView.setOnLongClickListener(view -> false);
                    holder.itemView.setOnClickListener(v -> onItemAdded(holder.getAdapterPosition()));
                    return holder;
                }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_MY_CHANNEL_HEADER:
                ((ChannelHeaderViewHolder) holder).tvTitle.setText("我的频道");
                break;
            case TYPE_OTHER_CHANNEL_HEADER:
                ((ChannelHeaderViewHolder) holder).tvTitle.setText("其他频道");
                break;
            case TYPE_MY:
                // The header offset maps the position back into myColumnList; in Style1 the name
                // is set after the icon, with the same result.
                final UserColumnEntity column = myColumnList.get(position-COUNT_PRE_MY_CHANNEL);
                if (style == 0) {
                    Style0ViewHolder holder1 = ((Style0ViewHolder) holder);
                    holder1.tvColumn.setText(column.getName());
                    // The delete and left icons show only in edit state and only for columns that
                    // are not fixed, so a fixed column offers no delete tap.
                    holder1.ivRight.setVisibility((!isEditState || column.getIsFixed()) ? View.GONE : View.VISIBLE);
                    holder1.ivRight.setImageResource(R.mipmap.channel_manager_del);
                    holder1.ivLeft.setVisibility((!isEditState || column.getIsFixed()) ? View.GONE : View.VISIBLE);
                } else {
                    Style1ViewHolder holder1 = ((Style1ViewHolder) holder);
                    holder1.ivAddRemove.setVisibility((!isEditState || column.getIsFixed())
                            ? View.GONE : View.VISIBLE);
                    holder1.ivAddRemove.setImageResource(R.mipmap.channel_manager_del);
                    holder1.tvColumn.setText(column.getName());
                }
                break;
            case TYPE_OTHER:
                // Skips the my rows and both headers; with 3 my columns, position 6 reads
                // otherColumnList index 1.
                final UserColumnEntity column2 = otherColumnList.get(position - myColumnList.size() - COUNT_PRE_OTHER_CHANNEL);
                if (style == 0) {
                    Style0ViewHolder holder1 = ((Style0ViewHolder) holder);
                    holder1.tvColumn.setText(column2.getName());
                    holder1.ivRight.setVisibility(View.VISIBLE);
                    holder1.ivRight.setImageResource(R.mipmap.channel_manager_add);
                    holder1.ivLeft.setVisibility(View.GONE);
                } else {
                    Style1ViewHolder holder1 = ((Style1ViewHolder) holder);
                    holder1.ivAddRemove.setVisibility(View.VISIBLE);
                    holder1.ivAddRemove.setImageResource(R.mipmap.channel_manager_add);
                    holder1.tvColumn.setText(column2.getName());
                }
                break;
            case TYPE_ALL_SUBSCRIBE:

                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two header rows plus both lists; with 3 my and 2 other columns this is 7, and with both
        // lists empty it is 2.
        return myColumnList.size() + COUNT_PRE_OTHER_CHANNEL + otherColumnList.size();
    }

    @Override
    public void onItemSwapped(int fromPosition, int toPosition) {
        // Both adapter positions are turned into list indices, then the entry is removed and
        // reinserted, matching the order notifyItemMoved shows; moving from 1 to 3 takes index 0
        // and puts it at index 2.
        final UserColumnEntity column = myColumnList.get(fromPosition - COUNT_PRE_MY_CHANNEL);
        myColumnList.remove(fromPosition - COUNT_PRE_MY_CHANNEL);
        myColumnList.add(toPosition - COUNT_PRE_MY_CHANNEL, column);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDeleted(int position) {
        final int pos = position - COUNT_PRE_MY_CHANNEL;
        // Positions past the last my row are ignored, such as a repeated tap on a row that has
        // just moved to the other section.
        if (pos > myColumnList.size() - 1) return;
        final UserColumnEntity column = myColumnList.get(pos);
        column.setIsSelected(false);
        myColumnList.remove(pos);
        otherColumnList.add(column);
        // The item count does not change, so the last position is where the appended column now
        // sits; with 3 my and 2 other columns, deleting position 2 moves it to 6, and the rebind
        // switches its icon to the add image.
        notifyItemMoved(position, getItemCount()-1);
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public void onItemAdded(int position) {
        // A pos outside otherColumnList is ignored, such as a second tap on a row that has just
        // moved into the "my" section.
        final int pos =  position - myColumnList.size() - COUNT_PRE_OTHER_CHANNEL;
        if (pos < 0 || pos > otherColumnList.size() - 1) return;
        final UserColumnEntity column = otherColumnList.get(pos);
        column.setIsSelected(true);
        // The display order is the my list size before the append, which is the index the column
        // takes at the end of that list.
        column.setUserDisplayOrder(myColumnList.size());
        otherColumnList.remove(pos);
        myColumnList.add(column);
        // After the append, the new last my row is at my size + 1 - 1; with 3 my columns, adding
        // position 5 moves it to 4 and pushes the other header down to 5.
        notifyItemMoved(position, myColumnList.size() + COUNT_PRE_MY_CHANNEL - 1);
        notifyItemChanged(myColumnList.size() + COUNT_PRE_MY_CHANNEL - 1);
    }

    @Override
    public boolean canMove(int position) {
        final int pos = position - COUNT_PRE_MY_CHANNEL;
        // Only my rows whose column is not fixed may be dragged; a position in the other section
        // gives an index at or past the my list size and is refused.
        return pos < myColumnList.size() && !myColumnList.get(pos).getIsFixed();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private static class ChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        private ChannelHeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public static class Style1ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvColumn;
        private final ImageView ivAddRemove;

        Style1ViewHolder(View itemView) {
            super(itemView);
            tvColumn = itemView.findViewById(R.id.tv_column);
            ivAddRemove = itemView.findViewById(R.id.ivAddRemove);
        }
    }

    public static class Style0ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvColumn;
        private final ImageView ivRight;
        private final ImageView ivLeft;

        Style0ViewHolder(View itemView) {
            super(itemView);
            tvColumn = itemView.findViewById(R.id.tv_column);
            ivRight = itemView.findViewById(R.id.iv_right);
            ivLeft = itemView.findViewById(R.id.iv_left);
        }
    }
}
