/*
 * Builds a placeholder section for the sectioned RecyclerView that shows a centred image above
 * grey text. It has no content rows, so the header is the only visible row. The header view is
 * built in code with the image as child 0 and the text as child 1. EmptyViewHolder reads the
 * children in that order, and onBindHeaderViewHolder fills them from the constructor values. The
 * item methods reuse the header logic.
 */
package sales.sandbox.com.sandboxsales.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.sectioned.StatelessSection;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 无内容时的占位段：图片 + 文字，只有 header 行。
 */
public class EmptySection extends StatelessSection {

    /**
     * The Activity is used both as the view context and for dp conversion and colour lookups.
     */
    private final Activity context;
    private final String text;
    private final int imageRes;

    public EmptySection(Activity context, String text, int imageRes) {
        super(0, 0);
        this.context = context;
        this.text = text;
        this.imageRes = imageRes;
    }

    @Override
    public int getContentItemsTotal() {
        // Zero content rows leaves the header row alone in the list.
        return 0;
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        // The child order built below (image first, text second) is what EmptyViewHolder relies on
        // when it casts by index.
        LinearLayout emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Applies 40dp of padding on every side; at density 2.0 that gives 40 × 2 + 0.5 = 80.5,
        // truncated to 80 px.
        int padding = DisplayUtil.dp2px(context, 40);
        emptyView.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams are used because this view becomes a row of the outer
        // RecyclerView.
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView iv_empty = new ImageView(context);
        emptyView.addView(iv_empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_empty = new TextView(context);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_empty.setTextColor(GetResourceUtil.getColor(context, R.color.theme_font_gray_color));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 15dp gap separates the text from the image above it.
        textParams.topMargin = DisplayUtil.dp2px(context, 15);
        emptyView.addView(tv_empty, textParams);
        return emptyView;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        // The image and text are applied at bind time, not when the view is created, so a recycled
        // header view shows this section's values.
        emptyViewHolder.iv_empty.setImageResource(imageRes);
        emptyViewHolder.tv_empty.setText(text);
    }

    /**
     * The section has no content rows; a content row would look like the header.
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return getHeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHeaderViewHolder(holder);
    }

    /**
     * Caches the two children by position, which avoids needing ids on views built in code.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_empty;
        final TextView tv_empty;

        EmptyViewHolder(View itemView) {
            super(itemView);
            // Reordering the children in createHeaderView would make these casts throw
            // ClassCastException.
            ViewGroup group = (ViewGroup) itemView;
            iv_empty = (ImageView) group.getChildAt(0);
            tv_empty = (TextView) group.getChildAt(1);
        }
    }
}
