/*
 * Fills a drug ranking list from the inherited itemList of InstructionDrug, showing each product's
 * name and maker. The rank marker comes only from the row's position: a top-three icon for the
 * first three rows and a 1-based number after that.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;

public class MediEncyTop30Adapter extends YikaoBaseAdapter<InstructionDrug> {

  public MediEncyTop30Adapter(Context context) {
    super(context);
  }

  /**
   * 排行榜
   */
  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    // Views are looked up once when a row is first inflated, kept in a ViewHolder tag, and reused
    // when the row is recycled.
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.medicalency_top30_item, null);
      holder.rankingImg = convertView.findViewById(R.id.rank_iv);
      holder.rankingTxt = convertView.findViewById(R.id.rank_tv);
      holder.drugName = convertView.findViewById(R.id.rank_name_tv);
      holder.companyName = convertView.findViewById(R.id.rank_companyname_tv);
      holder.voiceImg = convertView.findViewById(R.id.rank_voice_iv);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    InstructionDrug item = itemList.get(position);

    // Rows 0 to 2 use setImageResource with the top1 to top3 icons; from row 3 on, the text is
    // position + 1, for example "4". Visibility is reset in both branches because rows are
    // recycled.
    if (position < 3) {
      holder.rankingTxt.setVisibility(View.GONE);
      holder.rankingImg.setVisibility(View.VISIBLE);
      switch (position) {
        case 0:
          holder.rankingImg.setImageResource(R.drawable.icon_mediency_top1);
          break;

        case 1:
          holder.rankingImg.setImageResource(R.drawable.icon_mediency_top2);
          break;

        case 2:
          holder.rankingImg.setImageResource(R.drawable.icon_mediency_top3);
          break;
      }
    } else {
      holder.rankingImg.setVisibility(View.GONE);
      holder.rankingTxt.setVisibility(View.VISIBLE);
      holder.rankingTxt.setText("" + (position + 1));
    }
    holder.drugName.setText(item.getProduceName());
    holder.companyName.setText(item.getProduceCompany());

    return convertView;
  }

  private class ViewHolder {
    private ImageView rankingImg;
    private TextView rankingTxt;
    private TextView drugName;
    private TextView companyName;
    private ImageView voiceImg;
  }
}
