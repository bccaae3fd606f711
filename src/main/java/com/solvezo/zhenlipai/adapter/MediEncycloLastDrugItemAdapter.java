/*
 * Lists InstructionDrug entries as rows of product name, manufacturer and read count, built from
 * mediencyclo_last_drug_item. When an entry has no product name, getView first borrows the first
 * entry's name. If that is also missing, it uses the common name of the CommonNameDrug passed to
 * the constructor, but only on row 0. Rows are recycled through a ViewHolder kept in the view's
 * tag, and getMlist and setMlist give access to the list by reference.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;

import java.util.List;

public class MediEncycloLastDrugItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<InstructionDrug> mlist;
    /**
     * Supplies the row-0 fallback name and may be null, in which case that fallback is skipped.
     */
    private CommonNameDrug cNameDrug;

    public MediEncycloLastDrugItemAdapter(Context context, List<InstructionDrug> mlist, CommonNameDrug cnaemdrug) {
        mContext = context;
        this.mlist = mlist;
        this.cNameDrug = cnaemdrug;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (mlist.size() > 0) {
            InstructionDrug Insdrug = mlist.get(position);
            String produceName = Insdrug.getProduceName();
            String produceCompany = null;

            // The fallback for a missing name runs: first entry's product name, then the common
            // name on row 0, otherwise empty; e.g. if entry 2 has "" and entry 0 has "A", row 2
            // shows "A", and if entry 0 is also empty, row 0 shows the common name while row 2
            // shows nothing.
            if (produceName == null || produceName.equals("")) {
                if (mlist.get(0) != null && mlist.get(0).getProduceName() != null) {
                    produceName = mlist.get(0).getProduceName();
                }

                if (produceName == null || produceName.equals("")) {
                    if (cNameDrug != null && cNameDrug.getCommonName() != null && !cNameDrug.getCommonName().equals("") && position == 0) {
                        produceName = cNameDrug.getCommonName();
                    } else {
                        produceName = "";
                    }
                }
                // Both branches resolve the manufacturer the same way, turning null or empty into
                // "", so Html.fromHtml below never receives null.
                if (Insdrug.getProduceCompany() != null && !Insdrug.getProduceCompany().equals("")) {
                    produceCompany = Insdrug.getProduceCompany();
                } else {
                    produceCompany = "";
                }

            } else {
                if (Insdrug.getProduceCompany() != null && !Insdrug.getProduceCompany().equals("")) {
                    produceCompany = Insdrug.getProduceCompany();
                } else {
                    produceCompany = "";
                }
            }

            ViewHolder mholder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mediencyclo_last_drug_item, null);
                mholder = new ViewHolder();
                mholder.tv_nextitem = (TextView) convertView.findViewById(R.id.tv_nextitem);
                mholder.tv_companyname = (TextView) convertView.findViewById(R.id.tv_companyname);
                // The read count is shown in the view whose id is iv_nextitem_more, cast to
                // TextView, so that id must be a TextView in the layout or the cast throws.
                mholder.tv_readNum = (TextView) convertView.findViewById(R.id.iv_nextitem_more);
                convertView.setTag(mholder);
            } else {
                mholder = (ViewHolder) convertView.getTag();
            }
            // Both strings are non-null by this point and are parsed as HTML, so any markup in the
            // names is rendered.
            mholder.tv_nextitem.setText(Html.fromHtml(produceName));
            mholder.tv_companyname.setText(Html.fromHtml(produceCompany));
            // A null or "null" read count clears the text.
            if (Insdrug.getReadNum() != null && !Insdrug.getReadNum().equals("null")) {
                mholder.tv_readNum.setText(Insdrug.getReadNum());
            } else {
                mholder.tv_readNum.setText("");
            }

        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_nextitem;
        TextView tv_companyname;
        TextView tv_readNum;
    }

    public List<InstructionDrug> getMlist() {
        return mlist;
    }

    public void setMlist(List<InstructionDrug> mlist) {
        this.mlist = mlist;
    }


}
