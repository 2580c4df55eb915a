/*
 * Feeds an expandable list of ScoreBean groups, each with child StudentScoreBean rows showing
 * subject, level, maximum score and minimum score. The group list is kept as the caller passed it,
 * while the child lists are gathered once in the constructor from each group's getList. Group rows
 * repeat the fields of their first child and add an arrow that reflects the expanded state. Both
 * row kinds recycle views through holder objects stored as tags.
 */
package com.velvalix.zzy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.model.ScoreBean;
import com.velvalix.zzy.model.StudentScoreBean;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, so group count and order follow it.
     */
    private List<ScoreBean> group_list;//组元素数据列表
    /**
     * Built once, so it holds each group's child list as it was at construction. A group whose
     * list is replaced later is not picked up here.
     */
    private List<List<StudentScoreBean>> item_list;//每个组中的子元素数据列表


    /**
     * The list and each group's getList must be non-null. Index i of item_list matches index i of
     * group_list.
     */
    public MyExpandableListViewAdapter(Context context, List<ScoreBean> ScoreBean) {
        super();
        this.context = context;

        this.group_list = ScoreBean;

        item_list = new ArrayList<>();
        for (int i = 0; i < ScoreBean.size(); i++) {
            item_list.add(ScoreBean.get(i).getList());
        }
    }

    //返回一级元素个数
    @Override
    public int getGroupCount() {

        return group_list.size();

    }

    //返回一级元素中二级元素的个数
    @Override
    public int getChildrenCount(int groupPosition) {

        // Counts come from the captured child list of that group.
        return item_list.get(groupPosition).size();

    }

    //返回一级元素
    @Override
    public Object getGroup(int groupPosition) {

        return group_list.get(groupPosition);

    }

    //返回二级元素
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return item_list.get(groupPosition).get(childPosition);

    }

    //返回一级元素的id
    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;

    }

    //返回二级元素的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;

    }

    //返回每个一级元素对应的view
    @SuppressLint("ResourceType")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder hoder;
        // Inflates the group layout once and caches its five views. Recycled group rows reuse the
        // holder from the tag.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.expendlist_group,null);
            hoder=new GroupHolder();

            hoder.yewu=(TextView)convertView.findViewById(R.id.yewu);
            hoder.jibie=(TextView)convertView.findViewById(R.id.jibie);
            hoder.fen1=(TextView)convertView.findViewById(R.id.fen1);
            hoder.fen2=(TextView)convertView.findViewById(R.id.fen2);
            hoder.image_arow=(ImageView)convertView.findViewById(R.id.image_arow);

            convertView.setTag(hoder);
        } else {
                hoder=(GroupHolder)convertView.getTag();
        }

        // The group row shows the first child's fields, so every group must have at least one
        // child, or get(0) throws. The group's list is re-read here rather than taken from
        // item_list.
        hoder.yewu.setText(group_list.get(groupPosition).getList().get(0).getSubjectname());
        hoder.jibie.setText(group_list.get(groupPosition).getList().get(0).getLevelname());
        hoder.fen1.setText(group_list.get(groupPosition).getList().get(0).getMaxscore());
        hoder.fen2.setText(group_list.get(groupPosition).getList().get(0).getMinscore());

        // The arrow points up when the group is expanded and down when it
        // is collapsed. It is set in both branches because group rows are recycled.
        if (isExpanded) {
            hoder.image_arow.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_arow_up));



        } else {
            hoder.image_arow.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_arow_down));
        }
        return convertView;

    }

    //返回每个二级元素对应的view
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ItemHolder hoder;
        if (convertView==null){
            // Child rows get their own layout and holder type, separate from group rows.
            convertView=View.inflate(context, R.layout.expendlist_item,null);
            hoder=new ItemHolder();

            hoder.yewu=(TextView)convertView.findViewById(R.id.yewu);
            hoder.jibie=(TextView)convertView.findViewById(R.id.jibie);
            hoder.fen1=(TextView)convertView.findViewById(R.id.fen1);
            hoder.fen2=(TextView)convertView.findViewById(R.id.fen2);

            convertView.setTag(hoder);
        } else {
            hoder=(ItemHolder)convertView.getTag();
            }

        // Child rows use the same four fields as the group row, taken from the same child.
        hoder.yewu.setText(item_list.get(groupPosition).get(childPosition).getSubjectname());
        hoder.jibie.setText(item_list.get(groupPosition).get(childPosition).getLevelname());
        hoder.fen1.setText(item_list.get(groupPosition).get(childPosition).getMaxscore());
        hoder.fen2.setText(item_list.get(groupPosition).get(childPosition).getMinscore());

        return convertView;

    }

    //二级元素是否可选
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returning true lets child rows receive click callbacks.
        return true;

    }
    @Override
    public boolean hasStableIds() {

        // Declares ids stable even though they are plain positions. This holds only while the data
        // is not reordered.
        return true;
    }

    /**
     * Views of one group row, including the expand arrow.
     */
    static class  GroupHolder {
        TextView yewu;
        TextView jibie;
        TextView fen1;
        TextView fen2;
        ImageView image_arow;

    }
    /**
     * Views of one child row. It is the same as the group holder but without the arrow.
     */
    static class  ItemHolder {
        TextView yewu;
        TextView jibie;
        TextView fen1;
        TextView fen2;

    }

}
