package com.galremex.auto.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Auto;
import com.galremex.czTrip.adapter.BaseListAdapter;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 品牌列表：按拼音首字母排序分组，每组第一项显示字母；getSections 给字母索引条用。
 */
public class AutoBrandAdapter extends BaseListAdapter<M_Auto> implements SectionIndexer {

    private String[] sections = new String[0];
    /** first position of each section */
    private int[] sectionPositions = new int[0];

    public AutoBrandAdapter(Context context, List<M_Auto> list) {
        super(context, list);
    }

    /**
     * First letter of the name's pinyin (A–Z), or "#" for anything else.
     */
    public static String getLetter(String name) {
        if (name == null || name.isEmpty()) return "#";
        char c = name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) c = pinyin[0].charAt(0);
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public void setData(List<M_Auto> list) {
        List<M_Auto> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<M_Auto>() {
            @Override
            public int compare(M_Auto a, M_Auto b) {
                return getLetter(a.getName()).compareTo(getLetter(b.getName()));
            }
        });
        List<String> letters = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            String letter = getLetter(sorted.get(i).getName());
            if (!letters.contains(letter)) {
                letters.add(letter);
                positions.add(i);
            }
        }
        sections = letters.toArray(new String[0]);
        sectionPositions = new int[positions.size()];
        for (int i = 0; i < sectionPositions.length; i++) sectionPositions[i] = positions.get(i);

        clearAll();
        addALL(sorted);
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= sectionPositions.length) return -1;
        return sectionPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < sectionPositions.length; i++) {
            if (sectionPositions[i] <= position) section = i;
        }
        return section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.auto_item_auto_brand, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);

        M_Auto item = getData().get(position);
        int section = getSectionForPosition(position);
        // the first brand of each letter shows the letter above it
        if (sectionPositions.length > 0 && sectionPositions[section] == position) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(sections[section]);
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvName.setText(item.getName());
        return convertView;
    }
}
