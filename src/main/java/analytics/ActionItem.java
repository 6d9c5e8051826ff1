/*
 * Data holder for an action entry with id, icon, title, subtitle, position, tag and gravity.
 * Constructors and setters take either resource ids, resolved through the given Context, or ready
 * values. Most setters return the item cast to a caller-chosen subtype, so calls chain on
 * subclasses. ItemCallback reports a clicked item together with a position.
 */
package analytics;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
	private Drawable		icon;
	private CharSequence	title;
	private CharSequence	subtitle;
	private int				id;
	/**
	 * Set only by the constructor taking position, where it also holds the icon's drawable
	 * resource id; otherwise it stays 0.
	 */
	private int				position;
	private Object			tag;
	private int				gravity;

	public ActionItem(Context context, int id, Drawable icon, int titleresId) {
		this.id = id;
		this.icon = icon;
		if (titleresId != 0) {
			this.title = context.getResources().getText(titleresId);
		}
	}

	/**
	 * The position argument doubles as a drawable resource id: when nonzero it is stored and also
	 * loaded as the icon, and when zero both position and icon stay unset.
	 */
	public ActionItem(Context context, int id, int position, int titleresId) {
		this.id = id;
		if (position != 0) {
			this.position = position;
			this.icon = context.getResources().getDrawable(position);
		}
		if (titleresId != 0) {
			// This overload of getText returns the given default, an empty string, instead of
			// throwing when the resource is not found.
			this.title = context.getResources().getText(titleresId, "");
		}
	}

	/**
	 * A nonzero id2 is loaded as the icon drawable, while the title is taken as given.
	 */
	public ActionItem(Context context, int id, int id2, CharSequence title) {
		this.id = id;
		this.title = title;
		if (id2 != 0) {
			this.icon = context.getResources().getDrawable(id2);
		}
	}

	public ActionItem(int id, Drawable icon, CharSequence title) {
		this.id = id;
		this.icon = icon;
		this.title = title;
	}

	public CharSequence getTitle() {
		return this.title;
	}

	/**
	 * T is chosen by the caller, so naming a subtype the item is not fails with ClassCastException
	 * at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ActionItem> T setTitle(Context context, int titleResId) {
		// A zero resource id leaves the current title unchanged rather than clearing it.
		if (titleResId != 0) {
			this.title = context.getResources().getText(titleResId);
		}
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public <T extends ActionItem> T setTitle(CharSequence title) {
		this.title = title;
		return (T) this;
	}

	public int getPosition() {
		return position;
	}

	@SuppressWarnings("unchecked")
	public <T extends ActionItem> T setId(int id) {
		this.id = id;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public <T extends ActionItem> T setTag(Object tag) {
		this.tag = tag;
		return (T) this;
	}

	public Object getTag() {
		return tag;
	}

	@SuppressWarnings("unchecked")
	public <T extends ActionItem> T setIcon(Context context, int iconResId) {
		if (iconResId != 0) {
			this.icon = context.getResources().getDrawable(iconResId);
		}
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public <T extends ActionItem> T setIcon(Drawable icon) {
		this.icon = icon;
		return (T) this;
	}

	public Drawable getIcon() {
		return this.icon;
	}

	@SuppressWarnings("unchecked")
	public <T extends ActionItem> T setSubtitle(Context context, int subtitleresId) {
		if (subtitleresId != 0) {
			this.subtitle = context.getResources().getText(subtitleresId);
		}
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public <T extends ActionItem> T setSubtitle(CharSequence subtitle) {
		this.subtitle = subtitle;
		return (T) this;
	}

	public CharSequence getSubtitle() {
		return this.subtitle;
	}

	public int getId() {
		return id;
	}

	public int getGravity() {
		return gravity;
	}

	/**
	 * Unlike the other setters this returns nothing, so it cannot be chained.
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public interface ItemCallback {
		void onItemClick(ActionItem actionItem, int position);
	}

}
