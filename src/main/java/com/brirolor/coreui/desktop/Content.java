package com.brirolor.coreui.desktop;

import com.brirolor.core.jobs.DataSource;
import com.brirolor.coreui.desktop.menubar.GeneralMenuBarHandler;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * This superclass defines an interface to acccess the top level
 * container which houses each piece of content.
 *
 */
public class Content extends JPanel
{
	protected Dimension mPreferredSize = new Dimension(300, 200);
	/**
	 * Read only in the constructor, so it must be set before a Content is created. Changing it
	 * later does not affect existing instances.
	 */
	public static Object mMasterFrame;
	private Object mOwningFrame;

	public TitleBar mTitleBar;

	public boolean mDocked = true;

//	The ContentFrame that holds this Content object while it is
//	detached from its original Frame.  Only one detached ContentFrame
//	per Content object is supported.
	public ContentFrame mDetachedContentFrame;

//	Keep track of a GeneralMenuBarHandler for this detached Content
//	instance.
	public GeneralMenuBarHandler mDetachedGeneralMenuBarHandler;
//---------------------------------------------------------------------------
	public Content()
	{
		mOwningFrame = mMasterFrame;
		setBorder(BorderFactory.createEmptyBorder());
	}
//---------------------------------------------------------------------------
	public void setFloatable(boolean floatable)
	{
	}
//---------------------------------------------------------------------------
	public void setText()
	{
	}
//---------------------------------------------------------------------------
	public void doCleanup()
	{
	}
//---------------------------------------------------------------------------
	public Dimension getPreferredSize()
	{
		// Returns the live field, not a copy. doLayout overwrites it with the current size, and a
		// caller that mutates it changes this content's preferred size.
		return mPreferredSize;
	}
//---------------------------------------------------------------------------
	public Dimension getMinimumSize()
	{
		// The minimum always equals the preferred size, which follows the last laid-out size.
		return getPreferredSize();
	}
//---------------------------------------------------------------------------
	public Object getOwningFrame()
	{
		return mOwningFrame;
	}
//---------------------------------------------------------------------------
	public void setOwningFrame(Object anOwningFrame)
	{
		mOwningFrame = anOwningFrame;
	}
//---------------------------------------------------------------------------
	public String getIdentifier()
	{
		String s = toString();
		// Takes the toString text before the first '['. If the text has no '[', indexOf returns -1
		// and substring throws.
		s = s.substring(0, s.indexOf('['));
		return s;
	}
//---------------------------------------------------------------------------
	public void setTargetSourceID()
	{
	}
//---------------------------------------------------------------------------
	public void preferenceChanged()
	{
	}
//---------------------------------------------------------------------------
	public void addDataSource(DataSource ds)
	{
	}
//---------------------------------------------------------------------------
	public void removeDataSource(DataSource ds)
	{
	}
//---------------------------------------------------------------------------
	public void doLayout()
	{
		super.doLayout();
//		Set the preferred size to match the current size.
		mPreferredSize.setSize(getSize());

//	Notify this Content instance when it becomes docked or detached.
		boolean currentDocked = isDocked();
		// Callbacks fire only on a change of state. mDocked starts true, so a content first laid
		// out while detached gets one contentDetached call.
		if (mDocked != currentDocked)
		{
			mDocked = currentDocked;

			if (mDocked)
				contentDocked();
			else
				contentDetached();
		}
	}
//---------------------------------------------------------------------------
	public boolean isDocked()
	{
		Container container = getContentContainer();
		// Docked means the top-level ancestor is the frame recorded at construction. A null owning
		// frame always gives false.
		if (container.equals(mOwningFrame))
			return true;

		return false;
	}
//---------------------------------------------------------------------------
	public void setFloating(boolean floating, Point pt)
	{
	}
//---------------------------------------------------------------------------
	public Container getContentContainer()
	{
//		Get the root Container in which
//		this Content instance exists as a GUI object.
		Container last = this;
		Container next = this;
		// Walks up to the topmost ancestor. With no parent it returns this, so the result is never
		// null.
		for (;;)
		{
			next = last.getParent();
			if (next == null)
				break;
			last = next;
		}

		return last;
	}
//---------------------------------------------------------------------------
/**
* Method that is called when the content (or the content's parent frame) is re-docked.
*/
 public void contentDocked()
 {
	 mDetachedContentFrame = null;
 }
//---------------------------------------------------------------------------
/**
* Method that is called when the content (or the content's parent frame) is detached.
*/
 public void contentDetached()
 {
//	Now keep track of the detached _Content_Frame_ for this Content object.
	Container c = getContentContainer();
	// If the root is not a ContentFrame, the detached fields keep their previous values.
	if (c instanceof ContentFrame)
 	{
	 	mDetachedContentFrame = (ContentFrame)c;
	 	// Sizes the frame to the preferred size, which doLayout has just set from the content's
	 	// current size.
	 	mDetachedContentFrame.setSize(getPreferredSize());
		mDetachedGeneralMenuBarHandler =
				GeneralMenuBarHandler.getGeneralMenuBarHandler(
				mDetachedContentFrame, mDetachedContentFrame, null,
				false, false);
 	}
 }
//---------------------------------------------------------------------------
  public void paint(Graphics g)
  {
    super.paint(g);

    // Painted after the children so the title bar draws over them.
    if (mTitleBar != null)
      mTitleBar.paint(g, getSize().width);
  }
//---------------------------------------------------------------------------
}
