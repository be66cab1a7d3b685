/*
 * Backs a RecyclerView of first-level channel categories. Each row shows a category name and a
 * looping Lottie "playing" icon, visible only when the item's isPlay is true. The row holder
 * writes the shared selectIndex whenever a row gains focus, and getCurrentItem reads it. When
 * isShowPlayMenuView is true, each focus change also asks FocusUtil to mark the recycler child at
 * selectIndex as selected. getCurrentPlayIndex turns a category id into a list position so callers
 * can pick the row to select.
 */
package com.dalsaria.standard.live.view.player.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.view.GonLottieAnimationView;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class MenuFirstAdapter extends CommonSeizeAdapter<CommonChannelSortBean> {

    private OnChannelMenuFocusListener channelMenuFocusListener;
    /**
     * Starts at 0. The setter accepts any value, and getCurrentItem returns null for an index
     * outside the list.
     */
    private int selectIndex;
    private boolean isShowPlayMenuView;

    private final RecyclerView recyclerView;
    public MenuFirstAdapter(RecyclerView recyclerView) {
        this.recyclerView =recyclerView;
    }

    public CommonChannelSortBean getCurrentItem(){
        // With 5 items, selectIndex 4 returns the last item, while 5 or -1 return null; a null
        // list also gives null.
        if(selectIndex>=0&&getList()!=null&&selectIndex<=getList().size()-1){
            return getList().get(selectIndex);
        }
        return null;
    }

    /**
     * Finds the first item whose cateId equals the argument by a linear scan. No match, an empty
     * id and an empty list all return 0, the same as a match at the first row. With ids [a, b, c],
     * "c" gives 2 and "z" gives 0.
     */
    public int getCurrentPlayIndex(String cateId) {
        int playIndex = 0;
        if (!TextUtils.isEmpty(cateId)&&!CollectionUtil.isEmpty(getList())) {
            for (int i = 0; i < getList().size(); i++) {
                if (cateId.equals(getList().get(i).getCateId())) {
                    playIndex = i;
                    break;
                }
            }
        }
        return playIndex;
    }

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        // There is one row type, so viewType is ignored.
        return new MenuFirstViewHolder(parent);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setChannelMenuFocusListener(OnChannelMenuFocusListener channelMenuFocusListener) {
        this.channelMenuFocusListener = channelMenuFocusListener;
    }

    public void setShowPlayMenuView(boolean showPlayMenuView) {
        isShowPlayMenuView = showPlayMenuView;
    }

    public class MenuFirstViewHolder extends BaseViewHolder {
        private DBTextView tv;
        private GonLottieAnimationView lottieAnimationView;

        public MenuFirstViewHolder(View parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_first, (ViewGroup) parent, false));
            // Rows must be focusable so that D-pad focus lands on them and drives
            // onItemFocusChange.
            itemView.setFocusable(true);
            initView();
        }

        private void onItemFocusChange(int position, CommonChannelSortBean item, View v, boolean hasFocus) {
            // Only gaining focus moves selectIndex. On focus loss it keeps pointing at the row
            // that last had focus.
            if (hasFocus) {
                selectIndex = position;
            }
            // The listener hears both gaining and losing focus, together with the bound item.
            if (channelMenuFocusListener != null) {
                channelMenuFocusListener.onChannelFocus(hasFocus, item);
            } if(isShowPlayMenuView){
                FocusUtil.setSelectRecyclerChildView(recyclerView,selectIndex);
            }

        }

        private void initView() {
            tv = itemView.findViewById(R.id.item_menu_first_tv);
            lottieAnimationView = itemView.findViewById(R.id.item_menu_first_av);
            lottieAnimationView.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
            lottieAnimationView.setAnimation(LottieHelper.loadLottieFile("playing.json"));
            // A repeat count of Integer.MAX_VALUE keeps the playing icon looping for as long as it
            // is shown.
            lottieAnimationView.setRepeatCount(Integer.MAX_VALUE);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
            int position = seizePosition.getSubSourcePosition();
            CommonChannelSortBean channelSortBean = getItem(position);

            // A null or empty name clears the text, so a recycled row shows no earlier name.
            if (!TextUtils.isEmpty(channelSortBean.getName())) {
                tv.setText(channelSortBean.getName());
            } else {
                tv.setText("");
            }
            // The lambda captures this bind's position and item. Each rebind replaces the
            // listener, so a recycled row reports its current item.
            itemView.setTag(position);
            itemView.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(position, channelSortBean, v, hasFocus));
            showPlayingIcon(channelSortBean.isPlay());
        }

        /**
         * INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift when the
         * playing row changes.
         */
        public void showPlayingIcon(boolean isPlay) {
            if (isPlay) {
                lottieAnimationView.playAnimation();
                lottieAnimationView.setVisibility(View.VISIBLE);
            } else {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 播放列表 焦点监听
     */
    public interface OnChannelMenuFocusListener {
        void onChannelFocus(boolean isFocus, CommonChannelSortBean item);
    }
}
