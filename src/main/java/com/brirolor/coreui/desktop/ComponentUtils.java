/*
 * Static helpers for AWT and Swing components. They cover a lazily created shared JFrame, geometry
 * (corner points, centering on screen or clamped to a parent) and depth-first component search and
 * traversal. Standard fonts from Constants are applied by component type, and insets, scroll-bar
 * inset, popup triggers and OK/Cancel order depend on whether SystemConfiguration reports macOS.
 * Anti-aliasing is switched on through reflection, with class lookups cached in static fields.
 * Other helpers wait on a MediaTracker for an image and post a delayed synthetic double click.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.core.assistants.Threads;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager2;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Provide basic Component operations. Recommended Usage:
 * 	import com.brirolor.coreui.desktop.ComponentUtils;
 * 	ComponentUtils.initialize(mInputURL, kDimINPUT_URL, kPointINPUT_URL);
 * 
 */
public class ComponentUtils {
	/**
	 * Created on the first getMainFrame call and reused after that.
	 */
	public static JFrame mMainFrame= null; // Will be force constructed using getMainFrame.
	
	/** Returns the shared main frame, creating it if needed. */
	public static JFrame getMainFrame() {
		if (mMainFrame==null) {
			mMainFrame= new JFrame();
		}
		return mMainFrame;		
	}
	/** Returns the bottom Right corner of a component. */
	public static Point getBottomRight( Object o) {
		// Anything that is not a Component yields (0,0).
		Point pt= new Point(0,0);
		if (o instanceof Component) {
			Component c= (Component)o;
			// Example: location (10,20) and size 100x50 give (110,70).
			pt= new Point( c.getLocation().x+ c.getSize().width,c.getLocation().y+c.getSize().height);
		}
		return pt;
	}
	/** Returns the X coordinate of the right edge of the component. */
	public static int getRightEdge( Object o) { Point pt= getBottomRight(o); return pt.x;}
	/** Returns the Y coordinate of the bottom edge of the component. */
	public static int getBottomEdge( Object o) { Point pt= getBottomRight(o); return pt.y;}

	/* Finds the first component whose class name matches, and whose button label
	 * matches if one is given; the container itself matches by its name.
	 */
	public static Component findComponent( Container container, String componentName, String componentLabel) {
		// The search is depth-first and returns the first match. The label filter applies only to
		// JButtons, so a non-button child never matches when componentLabel is given. Inside
		// nested containers the container's own name is checked first.
		String name= container.getName();
		if (name!=null && name.equals( componentName )) {
			return container;
		}
		Component[] components= container.getComponents();
		for (int i= 0; i <components.length; i++) {
			Component c= components[i];
			name= c.getClass().getName();
			String s= null;
			if (c instanceof JButton) {
				s= ((JButton)c).getLabel();
			}
			if (name!=null && name.equals( componentName )) {
				if (componentLabel==null) {
					return c;
				} else if ( componentLabel.equals( s) ) {
					return c;
				}
			}
			if (c instanceof Container) {
				Component found= findComponent( (Container)c, componentName, componentLabel );
				if (found!=null) return found;
			}
		}
		return null;
	}
	public static void initialize( Component component, Dimension d, Point p) {
		component.setSize(d);
		component.setLocation(p);
	}
	/**
	 * Enlarges the container to its preferred layout size if it is smaller.
	 * @param container Container
	 * @param lm LayoutManager2
	 * @return always false
	 */
	public static boolean checkLayoutSize(Container container, LayoutManager2 lm) {
		// Each too-small dimension is raised separately. For example, size 200x100 with a
		// preferred size of 300x80 becomes 300x100, followed by a relayout and repaint.
		boolean redo= false;
		Dimension d= lm.preferredLayoutSize(container);
		Dimension cd= container.getSize();
		if (cd.width<d.width) {
			container.setSize(d.width, container.getSize().height);
			redo= true;
		}
		if (cd.height<d.height) {
			container.setSize(container.getSize().width, d.height);
			redo= true;
		}
		
		if (redo) {
			container.doLayout();
			container.repaint();
		}
		
		return false;
	}
  public static void setStandardFont(Container c) {
    setStandardFont(c, true);
  }
	/**
	 * The container ends up in the list twice because getAllComponents already adds it; the second
	 * setFont simply repeats. The type checks run in order and the first match wins; JTable also
	 * gets a header font.
	 */
	public static void setStandardFont(Container c, boolean useBoldComboBox) {
		Vector v= new Vector();
		getAllComponents(c,v);
		v.addElement(c);
		for (int i=0; i<v.size(); i++) {
			Component component= (Component)v.elementAt(i);
      if (component instanceof Choice)
        component.setFont(Constants.mPreferredFontForChoices);
      else if (component instanceof Label)
        component.setFont(Constants.mPreferredFont);
      else if(component instanceof JTable) {
        component.setFont(Constants.mPreferredFontForTables);
        JTableHeader th= ((JTable)component).getTableHeader();
        th.setFont(Constants.mPreferredFontForTableHeaders);
      } else if (component instanceof JComboBox) {
        if(useBoldComboBox) {
				component.setFont(Constants.mPreferredFontForChoices);
      } else {
          component.setFont(Constants.mPreferredFontForChoicesNonBold);
      }
      } else if (component instanceof JTabbedPane)
        component.setFont(Constants.mPreferredFontForChoices);
      else
        component.setFont(Constants.mPreferredFont);
		}
	}
  
	/**
	 * Collects in pre-order: the component first, then each child's whole subtree.
	 */
	public static void getAllComponents( Component c, Vector v) {
		v.addElement(c);
		if (c instanceof Container) {
			Component[] kids= ((Container)c).getComponents();
			for (int i=0;i<kids.length;i++) {
				getAllComponents(kids[i], v);
			}
		}
	}
  /**
   * Returns x plus the string's width in the current font, so the result can be the x for the next
   * column.
   */
  public static int drawStringColumn(Component c, Graphics g, String s, int x, int y) {
    g.drawString(s, x, y);
		Font f= g.getFont();
		FontMetrics fm= c.getFontMetrics(f);
    int rightEdge= fm.stringWidth(s);
    return (rightEdge + x);
  }
	
	/**
	 * Example: a 1920x1080 screen and a 400x300 component give (760,390). A component larger than
	 * the screen gets negative coordinates.
	 */
	public static void centerOnScreen(Component c) {
		Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size= c.getSize();
		c.setLocation((screenSize.width-size.width)/2,
				(screenSize.height-size.height)/2);
	}
  /**
   * On macOS the insets are all zero; elsewhere they are a fixed 23 at the top and 4 on the other
   * sides.
   */
  public static Insets getInsets() {
    Insets insets= new Insets(0,0,0,0);
    if(!SystemConfiguration.isMacOS()) {
      insets.top = 23;
      insets.left = 4;
      insets.bottom = 4;
      insets.right = 4;
    }   
    return(insets);
  }
  
  public static int getScrollBarInset() {
    int inset= 0;
    if(SystemConfiguration.isMacOS())
      inset= 16;
    return(inset);
  }

  static Class objectClass;
  
  static Class renderingHintsKeyClass;

  /**
   * Looks up setRenderingHint(RenderingHints.Key, Object) on the runtime Graphics class and sets
   * anti-aliasing on. It returns false if the lookup or the call throws anything, including the
   * NoClassDefFoundError from classForName.
   */
  public static boolean setFontSmoothing(Graphics g) {

    Class cc= g.getClass();
    try {
      Class[] ca= new Class[2];
      ca[0]= renderingHintsKeyClass != null ? renderingHintsKeyClass : (renderingHintsKeyClass= classForName("java.awt.RenderingHints$Key"));
      ca[1]= objectClass != null ? objectClass : (objectClass= classForName("java.lang.Object"));
      Method method= cc.getMethod("setRenderingHint", ca);
      if (method != null) {
        method.invoke(g, RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return true;
      }
      
    } catch (Throwable m) {
    }
    return false;
  }
  /**
   * On Mac OS X a click with Control held counts as a popup trigger; elsewhere the event's own
   * popup flag decides.
   */
  public static boolean isPopupTrigger(MouseEvent e) {
    boolean result= false;
    if(SystemConfiguration.isMacOSX())
      result= (e.getModifiers() & InputEvent.CTRL_MASK) > 0;
    else
      result= e.isPopupTrigger();
    return(result);
  }

  
  /**
   * Example: a 400x300 dialog with top inset 23 and two 80x25 buttons puts OK at (312,244) and
   * Cancel at (224,244). On platforms other than macOS the two positions are then swapped.
   */
  public static void setOKCancelButtons(Component dialog, Insets insets, Component cancel, Component ok) {
    int spacing= 8;
    ok.setLocation(dialog.getSize().width - ok.getSize().width - spacing, 
    dialog.getSize().height - insets.top - ok.getSize().height - spacing);
    cancel.setLocation(ok.getLocation().x - cancel.getSize().width - spacing, ok.getLocation().y);
		switchLeftRightLocations(cancel, ok);
  }
  
  public static void switchLeftRightLocations(Component left, Component right) {
    if(!SystemConfiguration.isMacOS()) {
      Point temp= left.getLocation();
      left.setLocation(right.getLocation());
      right.setLocation(temp.getLocation());
    }
  }

  /**
   * After 4000 ms, posts a synthetic click with a click count of 2 at (x, y) on owner. The wait
   * runs on its own thread, so the event thread goes on meanwhile.
   */
  public static void grabFocus(final Component owner, final int x, final int y) {    
    // The 4000 ms sleep runs on the new thread; the event is then placed on the system queue,
    // which delivers it on the event thread.
    Runnable runner= new Runnable() {
      public void run() {
        Threads.sleep( 4000);
        System.out.println( "mTitleField.grabFocus()");              
        MouseEvent mouse= new MouseEvent( owner, MouseEvent.MOUSE_CLICKED ,0, 0,x, y, 2, false );              
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( mouse);        
      }
    };
    new Thread(runner).start();
  }
  public static void robotFocus(final Component focusOn, final int x, final int y) {    
  }

  /**
   * Returns at once if either argument is null. Otherwise it blocks until the image has loaded,
   * and an interruption ends the wait silently.
   */
  public static void wait(Component component, Image image) {
    if (component==null || image==null) return;
    MediaTracker ml = new MediaTracker(component);
    ml.addImage(image,123);
    try { ml.waitForID( 123);
    } catch (InterruptedException ie) {}
  }


  public static void centerRelativeToParent(Window parent, Window component) {
    Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
    Point point= parent.getLocation();
    Dimension parentSize= parent.getSize();
    Dimension size= component.getSize();
    // Example: a parent at (100,100) sized 800x600 and a 400x300 window give (300,250). The clamp
    // below keeps the window on screen, and max(0, ...) wins when the window is larger than the
    // screen.
    Point location= new Point(point.x + (parentSize.width - size.width)/2, point.y + (parentSize.height - size.height)/2);
    location.x= Math.max(0, Math.min(location.x, screenSize.width - size.width));
    location.y= Math.max(0, Math.min(location.y, screenSize.height - size.height));
    component.setLocation(location);
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, which
   * setFontSmoothing's catch of Throwable absorbs.
   */
  static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException forName) {
			throw new NoClassDefFoundError(forName.getMessage());
		}
	}

}
