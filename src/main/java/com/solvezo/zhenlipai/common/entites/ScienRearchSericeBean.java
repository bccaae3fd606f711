/*
 * Holds one course category or service category: its id, its name and a logo address. All three
 * are strings that stay null until their setters run; the class only stores the values.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**
 * cme 课程的类型<br>
 * 服务大类，二级分类亦在此包含
 */
public class ScienRearchSericeBean implements Serializable{
		/** 课程的分类id */
		private String typeId;
		/** 课程的分类名称 */
		private String typeName;
		
		/** 课程服务大类目录logoUrl */
		private String logoUrl;

		public String getLogoUrl() {
			return logoUrl;
		}

		public String getTypeId() {
			return typeId;
		}

		public String getTypeName() {
			return typeName;
		}

		/**
		 * The parameter name differs in case from the field, so "this." is what makes the
		 * assignment reach the field.
		 */
		public void setLogoUrl(String logourl) {
			this.logoUrl = logourl;
		}

		public void setTypeId(String typeid) {
			this.typeId = typeid;
		}

		public void setTypeName(String typename) {
			this.typeName = typename;
		}
		
		
}
