/*
 * Declares the member-injection hook that Hilt uses for ArticleUrlInfoShowActivity.
 */
package com.solvezo.zhenlipai.doctorip.article;

public interface ArticleUrlInfoShowActivity_GeneratedInjector {
  void injectArticleUrlInfoShowActivity(ArticleUrlInfoShowActivity arg0);
}
