/*
 * Turns one JSON object into a disease record: an id, a name, a gaishu text, and lists of related
 * literature, guides, exams and two groups of images, plus two URL lists taken from those images.
 * The JSON constructor creates every list empty and then calls init, which runs each parse method
 * once. Each parse catches its own JSONException, so a missing or mistyped key leaves only that
 * field null or that list empty while the others still fill. The getters hand out the stored lists
 * themselves, and the setters replace them.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseRelativeBean implements Serializable{
	
	/**
	 * Fixed stream id checked when a serialized bean is read back; changing it makes earlier
	 * serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1065791810302907218L;
	
	private String gaishu;
	private String id;
	/**
	 * parselistClinicImg keeps this index-aligned with listClinicImgurl: the URL at index i there
	 * is getUrl() of the image at index i here.
	 */
	private ArrayList<DiseaseRelatedImage> listClinicImg;
	private ArrayList<String> listClinicImgurl;
	private ArrayList<DiseaseRelatedExam> listExam;
	private ArrayList<DiseaseRelatedGuide> listGuide;
	private ArrayList<DiseaseRelatedLiterature> listLiterature;
	/**
	 * Index-aligned with listOtherImgurl in the same way, through parselistOtherImg.
	 */
	private ArrayList<DiseaseRelatedImage> listOtherImg;
	private ArrayList<String> listOtherImgurl;
	private String name;

	/**
	 * Leaves id, name and gaishu null and every list empty, for callers that fill the bean through
	 * setters.
	 */
	public DiseaseRelativeBean() {
		this.listLiterature = new ArrayList<DiseaseRelatedLiterature>();
		this.listGuide = new ArrayList<DiseaseRelatedGuide>();
		this.listExam = new ArrayList<DiseaseRelatedExam>();
		this.listClinicImg = new ArrayList<DiseaseRelatedImage>();
		this.listOtherImg = new ArrayList<DiseaseRelatedImage>();
		this.listClinicImgurl = new ArrayList<String>();
		this.listOtherImgurl = new ArrayList<String>();
	}

	/**
	 * The lists must exist before init runs, because the parse methods append to them rather than
	 * assign them.
	 */
	public DiseaseRelativeBean(JSONObject jsonObject) {
		this.listLiterature = new ArrayList<DiseaseRelatedLiterature>();
		this.listGuide = new ArrayList<DiseaseRelatedGuide>();
		this.listExam = new ArrayList<DiseaseRelatedExam>();
		this.listClinicImg = new ArrayList<DiseaseRelatedImage>();
		this.listOtherImg = new ArrayList<DiseaseRelatedImage>();
		this.listClinicImgurl = new ArrayList<String>();
		this.listOtherImgurl = new ArrayList<String>();
		init(jsonObject);
	}

	/**
	 * Scalars are read first, then lists; no parse reads another's field, so the order only
	 * changes the order in which failures are printed.
	 */
	private void init(JSONObject jsonObject) {
		this.parseId(jsonObject);
		this.parseName(jsonObject);
		this.parseGaishu(jsonObject);
		this.parselistLiterature(jsonObject);
		this.parselistGuide(jsonObject);
		this.parselistExam(jsonObject);
		this.parselistClinicImg(jsonObject);
		this.parselistOtherImg(jsonObject);
	}

	private void parselistLiterature(JSONObject jsonObject) {
		JSONArray jsonArray = null;
		try {
			// getJSONArray throws when the key is absent or not an array; the catch then leaves
			// jsonArray null, so the loop is skipped and the list stays empty.
			jsonArray = jsonObject.getJSONArray("Literaturelist");
		} catch (JSONException e) {
			jsonArray = null;
			e.printStackTrace();
		}
		// A present but empty array such as "Literaturelist": [] runs zero iterations, which looks
		// the same to callers as a missing key.
		if (jsonArray != null)
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is cast to JSONObject, so the array is expected to hold objects,
				// one bean per element, kept in array order.
				JSONObject obj = (JSONObject) jsonArray.opt(i);
				DiseaseRelatedLiterature drl = new DiseaseRelatedLiterature(obj);
				listLiterature.add(drl);
			}
	}

	private void parselistGuide(JSONObject jsonObject) {
		JSONArray jsonArray = null;
		try {
			jsonArray = jsonObject.getJSONArray("Guidelist");
		} catch (JSONException e) {
			jsonArray = null;
			e.printStackTrace();
		}
		if (jsonArray != null)
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.opt(i);
				DiseaseRelatedGuide drg = new DiseaseRelatedGuide(obj);
				listGuide.add(drg);
			}
	}

	private void parselistExam(JSONObject jsonObject) {
		JSONArray jsonArray = null;
		try {
			jsonArray = jsonObject.getJSONArray("examlist");
		} catch (JSONException e) {
			jsonArray = null;
			e.printStackTrace();
		}
		if (jsonArray != null)
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.opt(i);
				DiseaseRelatedExam dre = new DiseaseRelatedExam(obj);
				listExam.add(dre);
			}
	}

	private void parselistOtherImg(JSONObject jsonObject) {
		JSONArray jsonArray = null;
		try {
			jsonArray = jsonObject.getJSONArray("qtimglist");
		} catch (JSONException e) {
			jsonArray = null;
			e.printStackTrace();
		}
		if (jsonArray != null)
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.opt(i);
				DiseaseRelatedImage dri = new DiseaseRelatedImage(obj);
				listOtherImg.add(dri);
				// The URL is added in the same iteration as the image, so with three images both
				// lists end with three entries in matching order.
				listOtherImgurl.add(dri.getUrl());
			}
	}

	private void parselistClinicImg(JSONObject jsonObject) {
		JSONArray jsonArray = null;
		try {
			jsonArray = jsonObject.getJSONArray("lcimglist");
		} catch (JSONException e) {
			jsonArray = null;
			e.printStackTrace();
		}
		if (jsonArray != null)
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.opt(i);
				DiseaseRelatedImage dri = new DiseaseRelatedImage(obj);
				listClinicImg.add(dri);
				listClinicImgurl.add(dri.getUrl());
			}
	}

	private void parseId(JSONObject jsonObject) {
		try {
			// trim strips leading and trailing whitespace, so " 42 " becomes "42"; if the key is
			// missing, the exception skips the assignment and id stays null.
			this.id = jsonObject.getString("Id").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseName(JSONObject jsonObject) {
		try {
			this.name = jsonObject.getString("name").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseGaishu(JSONObject jsonObject) {
		try {
			this.gaishu = jsonObject.getString("gaishu").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getGaishu() {
		return this.gaishu;
	}

	public String getId() {
		return this.id;
	}

	public ArrayList<DiseaseRelatedImage> getListClinicImg() {
		// Returns the stored list, not a copy, so a caller that adds to it changes this bean.
		return this.listClinicImg;
	}

	public ArrayList<String> getListClinicImgurl() {
		return listClinicImgurl;
	}

	public ArrayList<DiseaseRelatedExam> getListExam() {
		return this.listExam;
	}

	public ArrayList<DiseaseRelatedGuide> getListGuide() {
		return this.listGuide;
	}

	public ArrayList<DiseaseRelatedLiterature> getListLiterature() {
		return this.listLiterature;
	}

	public ArrayList<DiseaseRelatedImage> getListOtherImg() {
		return this.listOtherImg;
	}

	public ArrayList<String> getListOtherImgurl() {
		return listOtherImgurl;
	}

	public String getName() {
		return this.name;
	}

	public void setGaishu(String gaishu) {
		this.gaishu = gaishu;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Replaces only this list; replacing it without also replacing listClinicImgurl breaks their
	 * index alignment.
	 */
	public void setListClinicImg(ArrayList<DiseaseRelatedImage> listClinicImg) {
		this.listClinicImg = listClinicImg;
	}

	public void setListClinicImgurl(ArrayList<String> listClinicImgurl) {
		this.listClinicImgurl = listClinicImgurl;
	}

	public void setListExam(ArrayList<DiseaseRelatedExam> listExam) {
		this.listExam = listExam;
	}

	public void setListGuide(ArrayList<DiseaseRelatedGuide> listGuide) {
		this.listGuide = listGuide;
	}

	public void setListLiterature(ArrayList<DiseaseRelatedLiterature> listLiterature) {
		this.listLiterature = listLiterature;
	}

	public void setListOtherImg(ArrayList<DiseaseRelatedImage> listOtherImg) {
		this.listOtherImg = listOtherImg;
	}

	public void setListOtherImgurl(ArrayList<String> listOtherImgurl) {
		this.listOtherImgurl = listOtherImgurl;
	}

	public void setName(String name) {
		this.name = name;
	}
}
