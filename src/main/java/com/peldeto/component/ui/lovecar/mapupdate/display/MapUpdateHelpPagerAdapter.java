/*
 * Supplies the pages of a six-step map update help pager, where each page shows one step image and
 * five text lines for that step. The six resource-id arrays are parallel and indexed by adapter
 * position, so onBindViewHolder reads the same index from each one. The view holder finds the six
 * views once for each inflated page. The item count comes from the image array alone.
 */
package com.peldeto.component.ui.lovecar.mapupdate.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.library.R;

public class MapUpdateHelpPagerAdapter extends RecyclerView.Adapter<MapUpdateHelpPagerAdapter.ViewPagerViewHolder> {

    /**
     * Context handed to ImageLoader when each step image is shown; inflating the layout uses the
     * parent's context instead.
     */
    private Context mContext;

    /**
     * One layout for every page; there is a single view type, so onCreateViewHolder ignores
     * viewType.
     */
    private int item_layout_id = R.layout.viewpager_map_update_help;

    /**
     * Step images in display order. Its length sets getItemCount, so every other array needs at
     * least as many entries, or binding the last positions throws ArrayIndexOutOfBoundsException.
     */
    private int[] mImageId = new int[]{
            R.mipmap.ds_map_update_step1,
            R.mipmap.ds_map_update_step2,
            R.mipmap.ds_map_update_step3,
            R.mipmap.ds_map_update_step4,
            R.mipmap.ds_map_update_step5,
            R.mipmap.ds_map_update_step6
    };

    /**
     * Title string ids, one per position, in the same order as the images; the hint and three
     * description arrays below follow that order too.
     */
    private int[] mTitleId = new int[]{
            R.string.map_update_step1_str,
            R.string.map_update_step2_str,
            R.string.map_update_step3_str,
            R.string.map_update_step4_str,
            R.string.map_update_step5_str,
            R.string.map_update_step6_str
    };

    private int[] mHintId = new int[]{
            R.string.map_update_step1_hint,
            R.string.map_update_step2_hint,
            R.string.map_update_step3_hint,
            R.string.map_update_step4_hint,
            R.string.map_update_step5_hint,
            R.string.map_update_step6_hint
    };

    private int[] mDesId = new int[]{
            R.string.map_update_step1_des,
            R.string.map_update_step2_des,
            R.string.map_update_step3_des,
            R.string.map_update_step4_des,
            R.string.map_update_step5_des,
            R.string.map_update_step6_des
    };

    private int[] mDes_1Id = new int[]{
            R.string.map_update_step1_des_1,
            R.string.map_update_step2_des_1,
            R.string.map_update_step3_des_1,
            R.string.map_update_step4_des_1,
            R.string.map_update_step5_des_1,
            R.string.map_update_step6_des_1
    };

    private int[] mDes_2Id = new int[]{
            R.string.map_update_step1_des_2,
            R.string.map_update_step2_des_2,
            R.string.map_update_step3_des_2,
            R.string.map_update_step4_des_2,
            R.string.map_update_step5_des_2,
            R.string.map_update_step6_des_2
    };

    public MapUpdateHelpPagerAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // still gives the item the right layout params.
        return new ViewPagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(item_layout_id, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MapUpdateHelpPagerAdapter.ViewPagerViewHolder holder, int position) {
        // The position picks the same step from every array: position 2, for instance, binds the
        // third title, hint and three description lines, plus the step3 image.
        holder.tvStep.setText(mTitleId[position]);
        holder.tvStepHint.setText(mHintId[position]);
        holder.tvStepDes.setText(mDesId[position]);
        holder.tvStepDes1.setText(mDes_1Id[position]);
        holder.tvStepDes2.setText(mDes_2Id[position]);
        ImageLoader.getInstanse().display(mContext, mImageId[position], holder.imageView);
    }

    @Override
    public int getItemCount() {
        // Six with the current arrays, so the pager has six pages.
        return mImageId.length;
    }

    /**
     * Looks up the six child views once, when the page is created, so each later bind only sets
     * content.
     */
    class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvStep;
        TextView tvStepHint;
        TextView tvStepDes;
        TextView tvStepDes1;
        TextView tvStepDes2;
        public ViewPagerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_map_update_help);
            tvStep = itemView.findViewById(R.id.tv_step);
            tvStepHint = itemView.findViewById(R.id.tv_step_hint);
            tvStepDes = itemView.findViewById(R.id.tv_step_des);
            tvStepDes1 = itemView.findViewById(R.id.tv_step_des_1);
            tvStepDes2 = itemView.findViewById(R.id.tv_step_des_2);
        }
    }
}
