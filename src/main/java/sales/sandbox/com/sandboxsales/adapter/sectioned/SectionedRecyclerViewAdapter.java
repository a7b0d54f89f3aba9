package sales.sandbox.com.sandboxsales.adapter.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 由多个独立 section 依次组成的 RecyclerView 适配器（首页仪表盘）。
 * Each section gets two view types of its own when added (header = base, content = base + 1), so
 * holders are never shared between sections, also after other sections are removed.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LinkedHashMap<String, StatelessSection> sections = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> sectionViewTypes = new LinkedHashMap<>();
    private int nextViewType = 0;

    /**
     * @return the tag that removeSection takes
     */
    public String addSection(StatelessSection section) {
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        sectionViewTypes.put(tag, nextViewType);
        nextViewType += 2;
        return tag;
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        sectionViewTypes.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypes.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, StatelessSection> entry : sections.entrySet()) {
            int total = entry.getValue().getSectionItemsTotal();
            if (position < start + total) {
                int base = sectionViewTypes.get(entry.getKey());
                return position == start ? base : base + 1;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypes.entrySet()) {
            int base = entry.getValue();
            if (viewType == base || viewType == base + 1) {
                StatelessSection section = sections.get(entry.getKey());
                if (viewType == base) {
                    return section.getHeaderViewHolder(section.createHeaderView(parent));
                }
                return section.getItemViewHolder(section.createItemView(parent));
            }
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (StatelessSection section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                if (position == start) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - start - 1);
                }
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
