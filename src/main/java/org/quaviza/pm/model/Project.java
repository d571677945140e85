/*
 * Maps a project row to JPA and holds the inverse side of its categories and procurements; add()
 * links a category on both sides so that its foreign key is written.
 */
package org.quaviza.pm.model;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicUpdate;

@Entity
/**
 * Entity class for a project
 */
@Table(name="project", schema="egl_pm_db")
@DynamicUpdate
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class Project extends AbstractEntity {

	@Column(name="namep", length=50)
	private String namep;

	@Column(name="code", length=5)
	private String code;

	@Column(name="description", length=200)
	private String description;

	/**
	 * Cascades every operation but has no orphanRemoval, so dropping a category from this set does
	 * not delete it.
	 */
	@OneToMany(mappedBy = "project", targetEntity = ProcurementCategory.class, cascade = CascadeType.ALL)
	@ToString.Exclude
	private Set<ProcurementCategory> categories;

	@OneToMany(mappedBy = "project", targetEntity = Procurement.class, cascade = CascadeType.ALL)
	@ToString.Exclude
	private Set<Procurement> procurements;

	/**
	 * Ignores null and creates the set on first use, because the no-args constructor leaves it
	 * null. It then sets category.project, since JPA persists project_id from that owning side.
	 */
	public void add(ProcurementCategory category) {
		if ( category != null ) {
			if ( categories == null ) {
				categories = new HashSet<>();
			}
			categories.add(category);
			category.setProject(this);
		}
	}

}
