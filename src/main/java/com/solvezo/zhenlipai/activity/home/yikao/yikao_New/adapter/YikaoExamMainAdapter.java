/*
 * Shows one exam question per ViewPager page and records each answer the user submits. The page
 * count is the sum of the exam's A, B and C question lists, and each page is built by indexing the
 * exam's combined question list and picking the layout that matches the item's class. Every page
 * gets its own option adapter and a listener, and those listeners write the current choice into
 * the page's holder. A submit (or a single-choice tap) appends a YikaoAnswer to the shared public
 * yikaoAnswers list, tagged "1", "2" or "3" by question kind. A-type pages then reveal the correct
 * letters and the analysis through showA_parse.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoAnswer;
import com.solvezo.zhenlipai.adapter.ExamBTitleAdapter;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamA;
import com.solvezo.zhenlipai.common.entites.ExamB;
import com.solvezo.zhenlipai.common.entites.ExamC;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;

public class YikaoExamMainAdapter extends PagerAdapter {

    private Context context;
    private Exam exam;
    /**
     * Collects every submitted answer across all pages in submit order, and callers read it
     * directly. This class only appends to it, so pressing submit twice on one page adds two
     * entries.
     */
    public ArrayList<YikaoAnswer> yikaoAnswers = new ArrayList<>();

    public YikaoExamMainAdapter(Context context, Exam exam) {
        this.context = context;
        this.exam = exam;
    }

    public Exam getExam() {
        return exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    /**
     * A null exam yields 0 pages, which also makes instantiateItem build nothing.
     */
    private int getSize() {
        return exam != null ? exam.getEas().size() + exam.getEbs().size() + exam.getEcs().size() : 0;
    }

    @Override
    public int getCount() {
        return getSize();
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
     * setExam call followed by a refresh shows the new questions instead of stale views.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The returned object is the page view itself, which is what isViewFromObject's identity check
     * relies on. If the item is none of ExamA, ExamB or ExamC, nothing is added and null is
     * returned.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (getSize() != 0) {

            if (exam.getExams().get(position) instanceof ExamA) {
                view = getExamViewA((ExamA) exam.getExams().get(position));
                container.addView(view);
            } else if (exam.getExams().get(position) instanceof ExamB) {
                view = getExamViewB((ExamB) exam.getExams().get(position));
                container.addView(view);
            } else if (exam.getExams().get(position) instanceof ExamC) {
                view = getExamViewC((ExamC) exam.getExams().get(position));
                container.addView(view);
            }
        }
        return view;
    }

    /**
     * Inflates a fresh A-type page each call, wires its option list, images and submit button, and
     * keeps the analysis block hidden until an answer is recorded.
     */
    private View getExamViewA(final ExamA examA) {
        View view = null;
        HolderA holder = null;
        if (null == view) {
            holder = new HolderA();
            view = LayoutInflater.from(context).inflate(R.layout.yikao_exam_a_item, null);
            holder.textview = (TextView) view.findViewById(R.id.textview);
            holder.img1 = (ImageView) view.findViewById(R.id.img1);
            holder.img2 = (ImageView) view.findViewById(R.id.img2);
            holder.listView = (MyListView) view.findViewById(R.id.listview);

            holder.a_parse=(LinearLayout) view.findViewById(R.id.a_parse);
            holder.a_parse.setVisibility(View.GONE);
            holder.tv_question_title = (TextView) view.findViewById(R.id.tv_question_title);
            holder.tv_question_rightTxt = (TextView) view.findViewById(R.id.tv_question_rightTxt);//正确答案
            holder.txt_question_ansys = (TextView) view.findViewById(R.id.txt_question_ansys);
            holder.img = (ImageView) view.findViewById(R.id.img);

            holder.submit = (TextView) view.findViewById(R.id.submit);

            holder.img_question_option_flag = (ImageView) view.findViewById(R.id.img_question_option_flag);//正确与错误图片标示
            view.setTag(holder);
        } else {
            holder = (HolderA) view.getTag();
        }
        final HolderA finalHolderA = holder;
        String questionText = examA.getQuestionText();
        // The number of space-separated correct answers decides the mode. For example, "2#..."
        // gives one answer, so the page is single choice with no submit button, while "1 3#..."
        // gives two, so it is multiple choice and shows submit.
        if (parseAnswers(examA.getAnswers()).length == 1) {
            questionText = "<font color='#29b8ee'>(单选)</font>" + questionText;
            holder.textview.setText(Html.fromHtml(questionText));
            holder.submit.setVisibility(View.GONE);
        } else {
            questionText = "<font color='#29b8ee'>(多选)</font>" + questionText;
            holder.textview.setText(Html.fromHtml(questionText));
            holder.submit.setVisibility(View.VISIBLE);
        }
        // listener1 is the single-choice path: the tap itself is final, so it records the answer
        // and reveals the analysis at once. listener2 only stores the pending multi-choice string
        // in the holder until submit is pressed.
        final YikaoExamAAdapter adapter = new YikaoExamAAdapter(context, exam, examA, new YikaoExamAAdapter.ExamAListener() {
            @Override
            public void listener1(String answer) {//单选进度跳转
                YikaoAnswer y = new YikaoAnswer(examA.getQuestionId(), "1", answer);
                yikaoAnswers.add(y);
                showA_parse(finalHolderA,examA);
            }

            @Override
            public void listener2(String answer) {//多选
                finalHolderA.aa = answer;

            }

        });
        holder.listView.setAdapter(adapter);
        // An image is shown only for a non-null, non-empty URL. Tapping it opens the picture
        // viewer with a one-element list under "fourmPicPath".
        if (examA.getImg1() != null && !"".equals(examA.getImg1())) {
            holder.img1.setVisibility(View.VISIBLE);
            GlideUtils.display(context, holder.img1, examA.getImg1());

            holder.img1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    ArrayList<String> al = new ArrayList<String>();
                    al.add(examA.getImg1());
                    intent.putStringArrayListExtra("fourmPicPath", al);
                    context.startActivity(intent);

                }

            });
        } else {
            holder.img1.setVisibility(View.GONE);

        }
        if (examA.getImg2() != null && !"".equals(examA.getImg2())) {
            holder.img2.setVisibility(View.VISIBLE);
            GlideUtils.display(context, holder.img2, examA.getImg2());
            holder.img2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    ArrayList<String> al = new ArrayList<String>();
                    al.add(examA.getImg2());
                    intent.putStringArrayListExtra("fourmPicPath", al);
                    context.startActivity(intent);

                }

            });
        } else {
            holder.img2.setVisibility(View.GONE);

        }

        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A null aa means no multi-choice selection has come through listener2 yet, so
                // nothing is recorded.
                if (finalHolderA.aa == null) {
                    Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();
                } else {
                    // The first comma-separated token of the pending string is the correctness
                    // flag: "1" means correct, and anything else is treated as wrong.
                    String[] asf = finalHolderA.aa.split(",");
                    if (asf[0].equals("1")) {//答案正确
                        finalHolderA.img_question_option_flag.setVisibility(View.VISIBLE);
                        finalHolderA.img_question_option_flag.setImageResource(R.drawable.ic_image_right);
                        adapter.updateProgress(0);
                        // The stored text is a verdict prefix plus the raw pending string, 1 for
                        // right and 2 for wrong. For example, aa "1,x" becomes "1,1,x".
                        // updateProgress gets 0 for right and 1 for wrong.
                        YikaoAnswer y = new YikaoAnswer(examA.getQuestionId(), "1", 1 + "," + finalHolderA.aa);
                        yikaoAnswers.add(y);

                    } else {//答错
                        finalHolderA.img_question_option_flag.setVisibility(View.VISIBLE);
                        finalHolderA.img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);
                        adapter.updateProgress(1);
                        YikaoAnswer y = new YikaoAnswer(examA.getQuestionId(), "1", 2 + "," + finalHolderA.aa);
                        yikaoAnswers.add(y);
                    }
                    showA_parse(finalHolderA,examA);
                }
            }
        });


        return view;
    }

    /**
     * Builds a B-type page from two lists: listView_x shows the question titles and listView_t
     * shows the options. Submitting tells the option adapter to show its results and records the
     * chosen index.
     */
    private View getExamViewB(final ExamB examB) {
        View view = null;
        HolderB holder = null;
        if (null == view) {
            holder = new HolderB();
            view = LayoutInflater.from(context).inflate(R.layout.yikao_exam_b_item, null);
            holder.listView_x = (MyListView) view.findViewById(R.id.listView_x);
            holder.listView_t = (MyListView) view.findViewById(R.id.listView_t);

            holder.submit = (TextView) view.findViewById(R.id.submit);


            view.setTag(holder);
        } else {
            holder = (HolderB) view.getTag();
        }
        final HolderB finalHolderB = holder;
        final ExamBTitleAdapter adapter_x = new ExamBTitleAdapter(context, examB);
        holder.listView_x.setAdapter(adapter_x);
        final YikaoExamBAdapter adapter_t = new YikaoExamBAdapter(context, exam, examB, new YikaoExamBAdapter.ExamBListener() {

            @Override
            public void listener(int index) {
                finalHolderB.aa = index;
            }
        });

        holder.listView_t.setAdapter(adapter_t);
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An aa of -1 is the initial value and means no option was chosen, so the user
                // gets a toast instead.
                if (finalHolderB.aa != -1) {
                    adapter_t.setShow(true);
                    adapter_t.notifyDataSetChanged();
                    // The answer is stored as the index followed by a comma. For example, index 2
                    // is recorded as "2," under type "2".
                    YikaoAnswer y = new YikaoAnswer(examB.getQuestionId(), "2", finalHolderB.aa + "" + ",");
                    yikaoAnswers.add(y);
                } else {
                    Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();

                }
            }
        });


        return view;
    }

    /**
     * Builds a C-type page: the case text as HTML, up to two tappable images, the source line, and
     * one option list whose submit works like the B-type page but records type "3".
     */
    private View getExamViewC(final ExamC examC) {
        View view = null;
        HolderC holder = null;
        if (null == view) {
            holder = new HolderC();
            view = LayoutInflater.from(context).inflate(R.layout.yikao_exam_c_item, null);
            holder.textview = (TextView) view.findViewById(R.id.textview);
            holder.img1 = (ImageView) view.findViewById(R.id.img1);
            holder.img2 = (ImageView) view.findViewById(R.id.img2);
            holder.listView = (MyListView) view.findViewById(R.id.listview);
            holder.submit = (TextView) view.findViewById(R.id.submit);
            holder.source = (TextView) view.findViewById(R.id.source);


            view.setTag(holder);
        } else {
            holder = (HolderC) view.getTag();
        }
        final HolderC finalHolderC = holder;

        // The case text is rendered as HTML, so tags in it are formatted rather than shown
        // literally.
        holder.textview.setText(Html.fromHtml(examC.getCases()));
        if (examC.getImg1() != null && !"".equals(examC.getImg1())) {
            holder.img1.setVisibility(View.VISIBLE);
            GlideUtils.display(context, holder.img1, examC.getImg1());

            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    ArrayList<String> al = new ArrayList<String>();
                    al.add(examC.getImg1());
                    intent.putStringArrayListExtra("fourmPicPath", al);
                    context.startActivity(intent);
                }

            });
        } else {
            holder.img1.setVisibility(View.GONE);

        }
        if (examC.getImg2() != null && !"".equals(examC.getImg2())) {
            holder.img2.setVisibility(View.VISIBLE);
            GlideUtils.display(context, holder.img2, examC.getImg2());
            holder.img2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    ArrayList<String> al = new ArrayList<String>();
                    al.add(examC.getImg2());
                    intent.putStringArrayListExtra("fourmPicPath", al);
                    context.startActivity(intent);
                }

            });
        } else {
            holder.img2.setVisibility(View.GONE);

        }
        holder.source.setText(examC.getSource());
        final YikaoExamCAdapter adapter = new YikaoExamCAdapter(context, exam, examC, new YikaoExamCAdapter.ExamCListener() {

            @Override
            public void listener(int index) {
                finalHolderC.aa = index;
            }
        });
        holder.listView.setAdapter(adapter);
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The same -1 rule as the B page applies: only a chosen index is shown as a result
                // and recorded.
                if (finalHolderC.aa != -1) {
                    adapter.setShow(true);
                    adapter.notifyDataSetChanged();
                    YikaoAnswer y = new YikaoAnswer(examC.getQuestionId(), "3", finalHolderC.aa + "" + ",");
                    yikaoAnswers.add(y);
                } else {
                    Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();

                }
            }
        });


        return view;
    }


    /**
     * The object is the view that instantiateItem added, so removing it undoes that page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Per-page view references plus aa, the pending multi-choice answer string, which stays null
     * until listener2 fires.
     */
    private class HolderA {


        private LinearLayout a_parse;
        private TextView tv_question_title;
        private TextView tv_question_rightTxt;//正确答案
        private TextView txt_question_ansys;
        private ImageView img;
        private ImageView img_question_option_flag;//正确与错误图片标示

        private String aa;
        private TextView textview;
        private ImageView img1;
        private ImageView img2;
        private MyListView listView;
        private TextView submit;
    }

    /**
     * aa holds the chosen option index, and -1 means nothing is chosen yet.
     */
    private class HolderB {
        private int aa = -1;
        private MyListView listView_x;
        private MyListView listView_t;
        private TextView submit;
    }

    private class HolderC {
        private int aa = -1;
        private TextView textview;
        private ImageView img1;
        private ImageView img2;
        private MyListView listView;
        private TextView submit;
        private TextView source;
    }

    /**
     * Keeps only the part before the first "#" and splits it on spaces. For example, "1 3#note"
     * gives ["1","3"]. A null s throws.
     */
    public String[] parseAnswers(String s)//解析正确答案
    {
        return s.split("#")[0].split(" ");
    }

    /**
     * Reveals an A-type page's answer block: the correct letters, the analysis text if any, and
     * the analysis image if any. It is called after either a single-choice tap or a multi-choice
     * submit.
     */
    public void showA_parse(final HolderA holder, final ExamA examA) {
        holder.a_parse.setVisibility(View.VISIBLE);//显示解析
        String qt = "";//答案文字
        for (int i = 0; i < YikaoExamAAdapter.parseAnswers(examA.getAnswers()).length; i++) {
            // Each answer token must be a decimal number, or parseInt throws. It is turned into a
            // letter with 1 mapped to 'A', so 3 - 1 + 65 = 67 gives 'C'. For example, "1 3"
            // becomes "A C ".
            qt += ((char) (Integer.parseInt(YikaoExamAAdapter.parseAnswers(examA.getAnswers())[i]) - 1 + 65)) + " ";
        }
        holder.tv_question_rightTxt.setText(qt);
        // Null and whitespace-only analysis are both treated as empty, which hides the title and
        // the text views.
        String qa = examA.getAnalysis() == null ? null : examA.getAnalysis().trim();//解析文字
        if (qa != null && !"".equals(qa)) {
            holder.tv_question_title.setVisibility(View.VISIBLE);//解析控件 显示
            holder.txt_question_ansys.setVisibility(View.VISIBLE);
            holder.txt_question_ansys.setText(Html.fromHtml(qa));
        }else{//解析为空
            holder.tv_question_title.setVisibility(View.GONE);//解析为空,隐藏控件
            holder.txt_question_ansys.setVisibility(View.GONE);
        }
        if(examA.getAnalysisimg()!= null && !"".equals(examA.getAnalysisimg())){
            holder.img.setVisibility(View.VISIBLE);
            GlideUtils.display(context,holder.img, examA.getAnalysisimg());
        }else{
            holder.img.setVisibility(View.GONE);//不显示图片
        }
    }
}
