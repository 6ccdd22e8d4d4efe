/*
 * Splits one article's text on "/" into labels and shows each label in its own label_grid_item
 * cell. The constructor picks the article by type: index 4 when type is 1, index 7 otherwise, so
 * the list passed in must reach that index. When the chosen text is null or empty, no labels are
 * kept and the grid stays empty.
 */
package com.dh.star.firstpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.Article;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {
	
	Context context;
	String[] label;
	List<String[]> label_list ;
	int type;
	
	public LabelAdapter(List<Article> label,Context context,int type){
		// type is assigned before filterArticles runs because the filter reads it to choose the
		// article.
		this.type=type;
		this.label_list=new ArrayList<String[]>();
		filterArticles(label); 
		this.context=context;	
	}
	@Override
	public int getCount() {
		// label stays null when the chosen text is null or empty, which gives zero cells.
		return label!=null&&label.length!=0? label.length:0;
	}
              
	private void filterArticles(List<Article> articles){
		if (type==1) {
			if (articles.get(4).getArticleText()==null||"".equals(articles.get(4).getArticleText())) {
				
			}else {
				// e.g. "new/hot/sale" yields three labels and so three cells.
				label=articles.get(4).getArticleText().split("/");
				label_list.add(label);
			}
			
		}else {
			if (articles.get(7).getArticleText()==null||"".equals(articles.get(7).getArticleText())) {
				
			}else {
				label=articles.get(7).getArticleText().split("/");
				label_list.add(label);				
			}
		}
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.label_grid_item, null);
			viewHodler=new ViewHodler();
			viewHodler.label=(TextView) convertView.findViewById(R.id.lable);
			convertView.setTag(viewHodler);
		}else{
			viewHodler=(ViewHodler) convertView.getTag();
		}
		// label_list holds the same array as label, so each position maps straight to one split
		// piece.
		viewHodler.label.setText(label_list.get(0)[position]);
		return convertView;
	}
	class ViewHodler{
		TextView label;
	}

}
