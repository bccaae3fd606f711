/*
 * Maps one article entry from JSON through Jackson, taking its id, title and updated_at fields and
 * ignoring any other fields. Equality and hashing use only the id, so two entries with the same id
 * count as the same item whatever their titles or times.
 */
package com.solvezo.ai_write.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * One written document of the api/article/index list. Two items are equal when their ids are, so
 * a later page replaces an item it repeats.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleItem {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("updated_at")
    private String mUpdatedAt;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two items with a null id are equal; a subclass instance never equals an ArticleItem
        // because the classes are compared.
        return Objects.equals(mId, ((ArticleItem) o).mId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: only the id is hashed, with a null id giving 0.
        return Objects.hashCode(mId);
    }
}
