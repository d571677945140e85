/*
 * Maps the file_category table to a named, described group of files that File links to through its
 * category field. Saving or deleting a category cascades to every file in its set.
 */
package org.quaviza.pm.model;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicUpdate;

@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "file_category", schema = "egl_pm_db")
@DynamicUpdate
public class FileCategory extends AbstractEntity {
  @Column(name = "namep", length = 50)
 private String namep;

 @Column(name = "description", length = 200)
 private String description;

 /* *
  * orphanRemoval = true: a file removed from a category's files
  * is deleted from the database
  */
 @OneToMany(mappedBy = "category", orphanRemoval = true, targetEntity = File.class, cascade = CascadeType.ALL)
 @ToString.Exclude
 private Set<File> files;

 /**
  * Builds a category from its name and description only; the id, the timestamps and the files set
  * stay null until the entity is saved or loaded.
  */
 public FileCategory(String namep, String description) {
  this.namep = namep;
  this.description = description;
 }

}
