/*
 * Lays out a section's teasers as list rows, building on the landscape helper. onUrlSet derives a
 * flag from the section URL that lets tablet landscape use four-teaser rows, so it has to run
 * before rows are built. handleLandscapeTeasers looks at the first teaser of a run and sends it to
 * the blog, big video, video tile or grouping path; each path shown here returns the index of the
 * last teaser it used. Grouped teasers are split recursively into single, double, triple or
 * four-teaser rows. Tablets get one set of rows per orientation; phones get one set without a
 * restriction.
 */
package de.qualatra.base.stern.tasks;

import android.text.TextUtils;

import de.qualatra.android.generic.adapters.SectionAdapter.RowHelper;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.model.GujSection;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.itemDetail.SubNavigation;
import de.qualatra.android.generic.tasks.SectionAsyncTask;
import de.qualatra.android.generic.tasks.SectionAsyncTaskLandscapeHelper;
import de.qualatra.android.generic.util.LinkUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SternSectionAsyncTaskHelper extends SectionAsyncTaskLandscapeHelper {

	/**
	 * Written only by onUrlSet and read only by createTabletLandscapeRows; it stays false until
	 * onUrlSet has run.
	 */
	private boolean isQuadrupleTeaserAllowed;

	public SternSectionAsyncTaskHelper(SectionAsyncTask sectionAsyncTask) {
		super(sectionAsyncTask);
	}

	@Override
	public void onUrlSet(String url) {
		// Pattern.quote makes the base URL match literally, so characters such as dots are not
		// read as regex operators.
		String uri=url.replaceFirst(Pattern.quote(LinkUtil.getSectionBaseUrl()), "");
		// The limit of -1 keeps trailing empty strings, so parts.length-1 is exactly the number of
		// slashes in the remaining path.
		String[] parts=uri.split("/", -1);
		// Four-teaser rows are allowed unless the path has exactly one slash or contains
		// "topvideo". For example "a/" splits to ["a",""], which has one slash and so is not
		// allowed, while "a/b/" has two slashes and is allowed.
		isQuadrupleTeaserAllowed=(parts.length-1)!=1&&!uri.contains("topvideo");
	}

	@Override
	protected void addExtraRows(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, GujSection section) {
		// TextUtils.isEmpty is true for null as well as for an empty string, so no header row is
		// built in either case.
		if (!TextUtils.isEmpty(section.htmlHeader)) {
			GujSectionEntry entry=new GujSectionEntry(GujSectionEntry.Type.HTML_HEADER);
			entry.htmlHeaderContent=section.htmlHeader;
			// The header row is created before the superclass adds its own extra rows.
			List<GujSectionEntry> row=createRow(rows, new RowHelper(GujSectionEntry.Type.HTML_HEADER), 0);
			row.add(entry);
		}
		super.addExtraRows(rows, section);
	}

	@Override
	protected void onTopAdRowCreated(RowHelper row, SubNavigation sub) {
		// The superclass handles the row first; the sub-navigation is then attached to the same
		// helper.
		super.onTopAdRowCreated(row, sub);
		row.subNavigation=sub;
	}

	@Override
	protected int handleLandscapeTeasers(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, int fromIdx, int groupingMode) {
		AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> first=teasers.get(fromIdx);
		int index=fromIdx;

		// Only the first teaser's helper decides the path; the chosen handler then consumes as
		// many following teasers as fit.
		if (first.getKey().layoutType==GujSectionEntry.Type.BLOG) {
			index=handleBlogs(teasers, rows, index);
		} else if (first.getKey().layoutType==GujSectionEntry.Type.VIDEO) {
			index=handleBigVideoTeaser(teasers, rows, index);
		} else {
			if (isVideoDoubleColumnRow(first.getKey())) {
				index=createVideoRows(teasers, rows, index, null);
			} else if (isGroupableTeaser(first.getKey())) {
				index=groupTeasers(teasers, rows, index, groupingMode);
			} else {
				// A teaser that cannot be grouped is copied unchanged and index stays at fromIdx,
				// so exactly one teaser is consumed.
				rows.add(teasers.get(index));
			}
		}
		return index;
	}

	private int handleBigVideoTeaser(final List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, final List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, final int fromIdx) {
		AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> videoTeaser=teasers.get(fromIdx);
		int index=fromIdx;
		// On phones only the big teaser row is added and fromIdx is returned, so the following
		// video rows go through handleLandscapeTeasers themselves.
		if (AppContext.isPhone()) {
			// just add the video teaser
			rows.add(videoTeaser);
		} else {
			// add the big video
			rows.add(videoTeaser);

			// get video teasers
			List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> portraitVideos=new ArrayList<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>>();
			List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> landscapeVideos=new ArrayList<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>>();

			// The helper is cloned so that turning it into a video tile does not change the big
			// teaser's own row.
			RowHelper firstVideoHelper=videoTeaser.getKey().clone();
			firstVideoHelper.layoutType=GujSectionEntry.Type.LIST_DOUBLE_COLUMN;
			firstVideoHelper.isWithinVideoBox=true;

			// The big video's first entry is repeated as the first landscape tile; the portrait
			// tiles do not include it.
			List<GujSectionEntry> firstLandscapeRow=createRow(landscapeVideos, firstVideoHelper);
			firstLandscapeRow.add(videoTeaser.getValue().get(0));

			index++;
			// Every following video double column row is copied into both lists, each with its own
			// cloned helper. createVideoRows changes the helpers' layout type, so the two
			// orientations must not share helper objects.
			while (index<teasers.size() && isVideoDoubleColumnRow(teasers.get(index).getKey())) {
				AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> teaser=teasers.get(index);
				List<GujSectionEntry> row=createRow(portraitVideos, teaser.getKey().clone());
				row.addAll(teaser.getValue());

				List<GujSectionEntry> landscapeRow=createRow(landscapeVideos, teaser.getKey().clone());
				landscapeRow.addAll(teaser.getValue());

				index++;
			}
			createVideoRowsForBigVideoTeaser(portraitVideos, rows, RowHelper.OrientationRestriction.PORTRAIT);
			createVideoRowsForBigVideoTeaser(landscapeVideos, rows, RowHelper.OrientationRestriction.LANDSCAPE);
			// The loop stops one past the last video row. For example, with fromIdx 4, video rows
			// at 5 and 6 and another type at 7, index ends at 7 and 6 is returned.
			index--;
		}
		return index;
	}

	private void createVideoRowsForBigVideoTeaser(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> videoRows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, RowHelper.OrientationRestriction orientationRestriction) {
		// If there are no video rows for this orientation, nothing is added.
		if (videoRows.size()>0) {
			// create video tile rows for the given orientation
			List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> tmpRows=new ArrayList<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>>(videoRows.size());
			// createVideoRows adds both the video teaser rows and their tile rows to tmpRows.
			createVideoRows(videoRows, tmpRows, 0, orientationRestriction);
			rows.addAll(tmpRows);
		}
	}

	/**
	 * Creates the rows for consecutive video double column teasers. The teaser rows are added as they are,
	 * and the single videos are collected as tiles and grouped into teaser rows.
	 * On the homepage only 3 videos are used and the remaining video rows are skipped.
	 *
	 * @param teasers The full list of row teasers
	 * @param rows    The list to add rows to
	 * @param fromIdx The index in the teasers list
	 * @param orientationRestriction The orientation to create the tile rows for, or null for both
	 * @return The new index.
	 */
	private int createVideoRows(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, int fromIdx, RowHelper.OrientationRestriction orientationRestriction) {
		// j counts tiles (single video entries), not teaser rows.
		int j=0;
		int index=fromIdx;
		List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> tileRows=new ArrayList<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>>();

		// 3 videos if on homepage
		while (index<teasers.size() && (j<3||!isHomepage())) {
			AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> teaser=teasers.get(index);
			RowHelper helper=teaser.getKey();
			if (!isVideoDoubleColumnRow(helper)) {
				break;
			}

			// force the layout type
			helper.layoutType=GujSectionEntry.Type.STERN_VIDEO_DOUBLE_COLUMN;

			// add the first teaser for this row
			if (j<2||!isHomepage()) {
				rows.add(teaser);
			}

			// add the helper for the non title tiles
			RowHelper tileHelper=helper.clone();
			// Tile rows never show a divider.
			tileHelper.hasDivider=false;

			List<GujSectionEntry> firstRow=createRow(tileRows, tileHelper);
			firstRow.add(teaser.getValue().get(0));
			j++;

			// if the second teaser is in the same row group, add it
			if (teaser.getValue().size()>1&&(j<3||!isHomepage())) {
				// The second tile gets its own helper clone, so the two tile rows do not share one
				// object.
				List<GujSectionEntry> secondRow=createRow(tileRows, tileHelper.clone());
				secondRow.add(teaser.getValue().get(1));
				j++;
			}
			index++;
		}

		// on the homepage, skip the remaining video rows
		if (isHomepage()) {
			int newIndex=index;
			while (newIndex<teasers.size() && isVideoDoubleColumnRow(teasers.get(newIndex).getKey())) {
				newIndex++;
			}
			index=newIndex;
		}

		// Moves back to the last video row consumed, because the loops stop one index past it.
		index--;

		// On tablets with a restriction, only that orientation's tile rows are built. Phones, and
		// calls without a restriction, take the path that builds both orientations.
		if (orientationRestriction!=null&&!AppContext.isPhone()) {
			switch (orientationRestriction) {
				case PORTRAIT:
					createPhoneLandscapeOrTabletPortraitRows(rows, tileRows, 0, RowHelper.OrientationRestriction.PORTRAIT);
					break;
				case LANDSCAPE:
					createTabletLandscapeRows(rows, tileRows, 0);
					break;
			}
		} else {
			createPhoneLandscapeOrTabletBothOrientationsRows(rows, tileRows, 0);
		}
		return index;
	}

	private boolean isVideoDoubleColumnRow(RowHelper helper) {
		// A row counts only if it is a double column row and also lies inside a video box.
		return helper.layoutType==GujSectionEntry.Type.LIST_DOUBLE_COLUMN&&helper.isWithinVideoBox;
	}



	/**
	 * Create grouped teaser rows. On the homepage or if grouping is allowed, the first 3 teasers
	 * are put into a stage triple row; the remaining teasers are grouped depending on the device and orientation.
	 *
	 * @param rows          The list to add rows to
	 * @param teasers       The teasers to group
	 * @param allowGrouping Whether the stage triple row may be created outside the homepage
	 */
	@Override
	protected void createGroupedTeasers(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, boolean allowGrouping) {
		int tripleTeaserIndex=0;
		boolean isHomepage=isHomepage();
		// The stage triple row needs at least three teasers. It takes the first entry of teasers
		// 0–2 and a helper cloned from teaser 0.
		if (isHomepage||allowGrouping) {
			if (teasers.size()>=3) {
				RowHelper row0=teasers.get(0).getKey().clone();
				row0.layoutType=GujSectionEntry.Type.STAGE_LARGE_TRIPLE;
				List<GujSectionEntry> row=createRow(rows, row0);
				for (int j=0; j<3; j++) {
					row.add(teasers.get(j).getValue().get(0));
				}
				tripleTeaserIndex=3;
			}
		}
		// if there are still some teasers available, create rows for them depending on the device and orientation
		if (tripleTeaserIndex<teasers.size()) {
			// The rest start at index 3 if the triple row was built, otherwise at 0.
			createPhoneLandscapeOrTabletBothOrientationsRows(rows, teasers, tripleTeaserIndex);
		}
	}

	private void createPhoneLandscapeOrTabletBothOrientationsRows(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, int tripleTeaserIndex) {
		// on phones, create rows without orientation restriction
		if (AppContext.isPhone()) {
			createPhoneLandscapeOrTabletPortraitRows(rows, teasers, tripleTeaserIndex, null);
		} else {
			// On tablets the same teasers are laid out twice, once for portrait and once for
			// landscape.
			createPhoneLandscapeOrTabletPortraitRows(rows, teasers, tripleTeaserIndex, RowHelper.OrientationRestriction.PORTRAIT);
			createTabletLandscapeRows(rows, teasers, tripleTeaserIndex);
		}
	}

	private void createPhoneLandscapeOrTabletPortraitRows(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, int fromIdx, RowHelper.OrientationRestriction restriction) {
		// The number of teasers left picks the row shape: 1, 2 and 4 map directly, and 3, 5 or
		// more take a triple. For example, 7 left gives a triple and then four teasers, and 5 left
		// gives a triple and then a double.
		switch (teasers.size()-fromIdx) {
			case 1:
				createSingleTeaserRow(rows, teasers, fromIdx, restriction);
				fromIdx++;
				break;
			case 2:
				createDoubleTeaserRow(rows, teasers, fromIdx, restriction);
				fromIdx+=2;
				break;
			case 4:
				createFourTeasersRows(rows, teasers, fromIdx, restriction);
				fromIdx+=4;
				break;
			case 3:
			case 5:
			default:
				createTripleTeaserRow(rows, teasers, fromIdx, restriction);
				fromIdx+=3;
				break;
		}

		int numTeasersLeft=teasers.size()-fromIdx;
		if (numTeasersLeft>0) {
			// Recursion continues until every teaser from the starting index has been placed.
			createPhoneLandscapeOrTabletPortraitRows(rows, teasers, fromIdx, restriction);
		}
	}

	private void createTabletLandscapeRows(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, int fromIdx) {
		switch (teasers.size()-fromIdx) {
			case 1:
				createSingleTeaserRow(rows, teasers, fromIdx, RowHelper.OrientationRestriction.LANDSCAPE);
				fromIdx+=1;
				break;
			case 2:
				createDoubleTeaserRow(rows, teasers, fromIdx, RowHelper.OrientationRestriction.LANDSCAPE);
				fromIdx+=2;
				break;
			case 3:
				createTripleTeaserRow(rows, teasers, fromIdx, RowHelper.OrientationRestriction.LANDSCAPE);
				fromIdx+=3;
				break;
			// For five teasers, a triple is followed by a double on the recursive call.
			case 5:
				createTripleTeaserRow(rows, teasers, fromIdx, RowHelper.OrientationRestriction.LANDSCAPE);
				fromIdx+=3;
				break;
			case 4:
				// When four-teaser rows are not allowed, four teasers become two doubles.
				// Otherwise execution falls through to the default case.
				if (!isQuadrupleTeaserAllowed) {
					createDoubleTeaserRow(rows, teasers, fromIdx, RowHelper.OrientationRestriction.LANDSCAPE);
					fromIdx+=2;
					break;
				}
			default:
				// For six or more teasers the row takes four when allowed, otherwise three. For
				// example, 9 left with four allowed gives four, then a triple for 5, then a
				// double.
				if (!isQuadrupleTeaserAllowed) {
					createTripleTeaserRow(rows, teasers, fromIdx, RowHelper.OrientationRestriction.LANDSCAPE);
					fromIdx+=3;
				} else {
					createFourTeasersRows(rows, teasers, fromIdx, RowHelper.OrientationRestriction.LANDSCAPE);
					fromIdx+=4;
				}
				break;
		}

		int numTeasersLeft=teasers.size()-fromIdx;
		if (numTeasersLeft>0) {
			createTabletLandscapeRows(rows, teasers, fromIdx);
		}
	}

	private void createSingleTeaserRow(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, int fromIdx, RowHelper.OrientationRestriction restriction) {
		AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> last;
		RowHelper row;
		RowHelper r1;
		last=teasers.get(fromIdx);
		row=last.getKey();
		r1=row.clone();
		// Only the first entry is used, and its layout is swapped for the landscape counterpart of
		// its type.
		r1.orientation=restriction;
		r1.layoutType=getLandscapeEquivalentType(r1);
		List<GujSectionEntry> list=createRow(rows, r1);
		list.add(teasers.get(fromIdx).getValue().get(0));
	}

	private void createDoubleTeaserRow(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, int fromIdx, RowHelper.OrientationRestriction restriction) {
		AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> last;
		RowHelper row;
		RowHelper r1;
		last=teasers.get(fromIdx);
		row=last.getKey();
		r1=row.clone();
		r1.orientation=restriction;
		r1.layoutType=GujSectionEntry.Type.STERN_SMALL_DOUBLE;
		List<GujSectionEntry> list=createRow(rows, r1);
		list.add(teasers.get(fromIdx).getValue().get(0));
		// The second entry is added only when it exists, so a lone last teaser still gets a double
		// row.
		if (fromIdx+1<teasers.size()) {
			list.add(teasers.get(fromIdx+1).getValue().get(0));
		}
	}

	private void createQuadrupleTeaserRow(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, int fromIdx, RowHelper.OrientationRestriction restriction) {
		AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> last;
		RowHelper row;
		RowHelper r1;
		last=teasers.get(fromIdx);
		row=last.getKey();
		r1=row.clone();
		r1.orientation=restriction;
		r1.layoutType=GujSectionEntry.Type.STERN_SMALL_QUADRUPLE;
		List<GujSectionEntry> list=createRow(rows, r1);
		list.add(teasers.get(fromIdx).getValue().get(0));
		// Each extra entry is checked against the list size, so fewer than four teasers give a
		// shorter row.
		if (fromIdx+1<teasers.size()) {
			list.add(teasers.get(fromIdx+1).getValue().get(0));
		}
		if (fromIdx+2<teasers.size()) {
			list.add(teasers.get(fromIdx+2).getValue().get(0));
		}
		if (fromIdx+3<teasers.size()) {
			list.add(teasers.get(fromIdx+3).getValue().get(0));
		}
	}

	/**
	 * Create the rows for four teasers.
	 * @param restriction can be null (both), landscape or portrait.
	 */
	private void createFourTeasersRows(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, int fromIdx, RowHelper.OrientationRestriction restriction) {
		RowHelper firstRow=teasers.get(fromIdx).getKey();
		boolean isTitleRow=firstRow.isWithinBoxWithHeadline;

		// With no restriction or a portrait restriction, the four teasers are spread over several
		// rows; in landscape they go into a single quadruple row.
		if (restriction==null||restriction== RowHelper.OrientationRestriction.PORTRAIT) {
			if (isTitleRow&&isHomepage()) {
				// this should result in a teaser box title slot -> full slot -> split slot
				createTripleTeaserRow(rows, teasers, fromIdx, restriction);
				createSingleTeaserRow(rows, teasers, fromIdx+3, restriction);
			} else {
				createDoubleTeaserRow(rows, teasers, fromIdx, restriction);
				createDoubleTeaserRow(rows, teasers, fromIdx+2, restriction);
			}
		} else {
			createQuadrupleTeaserRow(rows, teasers, fromIdx, RowHelper.OrientationRestriction.LANDSCAPE);
		}
	}


	private int handleBlogs(List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> teasers, List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> rows, int fromIdx) {
		int j;
		int index=fromIdx;
		j=0;
		List<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>> blogRows=new ArrayList<AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>>>();

		// Up to four consecutive blog teasers are collected; the first three are also added as
		// rows of their own.
		while (index<teasers.size()&&j<4) {
			AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> teaser=teasers.get(index);
			RowHelper helper=teaser.getKey();
			if (helper.layoutType!=GujSectionEntry.Type.BLOG) {
				break;
			}
			// add the first three blog teasers as they are
			if (j<3) {
				rows.add(teaser);
				// mark the third one as the last within the box
				if (j==2) {
					helper.isLastWithinBox=true;
				}
			}
			if (j<4) {
				// collect up to four blog teasers for the double column rows
				blogRows.add(teaser);
				j++;
			}
			index++;

		}

		// Further consecutive blog teasers are consumed but not shown.
		while (index<teasers.size()) {
			AbstractMap.SimpleEntry<RowHelper, List<GujSectionEntry>> teaser=teasers.get(index);
			if (teaser.getKey().layoutType!=GujSectionEntry.Type.BLOG) {
				break;
			}
			index++;
		}

		// go back to the last valid index
		index--;

		// blogRows is not empty, because handleLandscapeTeasers only calls this method when the
		// teaser at fromIdx is a blog.
		RowHelper helper=blogRows.get(0).getKey().clone();
		helper.layoutType=GujSectionEntry.Type.STERN_BLOG_DOUBLE_COLUMN;

		GujSectionEntry first=blogRows.get(0).getValue().get(0);
		List<GujSectionEntry> row=createRow(rows, helper);
		row.add(first);
		// Entries are packed two per row, and invalid ones are skipped, though the first entry is
		// never checked. With four valid blogs this gives [b0,b1] and [b2,b3]. Each new row's
		// helper has its first-within-box flags cleared.
		for (j=1; j<blogRows.size(); j++) {
			GujSectionEntry teaser=blogRows.get(j).getValue().get(0);
			// skip any invalid teasers
			if (!isGujSectionEntryValid(null, teaser, null)) {
				continue;
			}
			if (row.size()<2) {
				row.add(teaser);
			} else {
				helper = helper.clone();
				helper.isFirstWithinBoxWithHeadline=false;
				helper.isFirstWithinBox=false;
				row=createRow(rows, helper);
				row.add(teaser);
			}
		}
		// Only the helper of the last double column row built is marked as last within the box.
		helper.isLastWithinBox=true;
		return index;
	}

	private GujSectionEntry.Type getLandscapeEquivalentType(RowHelper helper) {
		// SECTION and TEXT have their own landscape types; every other type becomes the medium
		// landscape type.
		switch (helper.layoutType) {
			case SECTION:
				return GujSectionEntry.Type.STERN_SECTION_LANDSCAPE;
			case TEXT:
				return GujSectionEntry.Type.STERN_TEXT_LANDSCAPE;
			default:
				return GujSectionEntry.Type.STERN_MEDIUM_LANDSCAPE;
		}
	}
}
