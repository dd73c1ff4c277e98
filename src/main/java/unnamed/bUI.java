/*
 * Installs a custom Swing look by writing fonts, colors, UI delegate class names and gradients
 * into the shared UIDefaults table. Values come from a fixed 14-point Dialog font, fixed RGB
 * colors, and performer.background with its brighter and darker variants. Some entries depend on
 * the java.version prefix, on performer.EMAKER, and on is_TW, which is set from the default locale
 * when the class initializes. Every step is a put on the same table, so a later put for a key
 * replaces an earlier one.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.Vector;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class bUI 
{
	public static void main(String _args[])
	{
		// One Font instance is shared by every font key below, so all listed components use the
		// same face and size.
		Font _font = new Font("Dialog",Font.PLAIN,14);
		UIDefaults _defaults = UIManager.getDefaults();	
		/**
		 * 設定字型.
		 */
		if(_font != null)
		{
			_defaults.put("Button.font", _font);
			_defaults.put("ToggleButton.font", _font);
			_defaults.put("TabbedPane.font", _font);
			_defaults.put("ColorChooser.font", _font);	
			_defaults.put("ComboBox.font", _font);
			_defaults.put("List.font", _font);
			_defaults.put("Label.font", _font);
			_defaults.put("RadioButton.font", _font);
			_defaults.put("CheckBox.font", _font);
			_defaults.put("MenuBar.font", _font);
			_defaults.put("MenuItem.font", _font);
			_defaults.put("RadioButtonMenuItem.font", _font);
			_defaults.put("CheckBoxMenuItem.font", _font);
			_defaults.put("Menu.font", _font);
			_defaults.put("PopupMenu.font", _font);
			_defaults.put("OptionPane.font", _font);
			_defaults.put("Panel.font", _font);
			_defaults.put("ProgressBar.font", _font);
			_defaults.put("TabbedPane.font", _font);
			_defaults.put("Table.font", _font);
			_defaults.put("TableHeader.font", _font);
			_defaults.put("TextField.font", _font);
			_defaults.put("TextArea.font", _font);
			_defaults.put("TextPane.font", _font);
			_defaults.put("EditorPane.font", _font);
			_defaults.put("TitledBorder.font", _font);
			_defaults.put("ToolBar.font", _font);
			_defaults.put("ToolTip.font", _font);
			_defaults.put("Tree.font", _font);
			_defaults.put("ScrollPane.font", _font);
			_defaults.put("EditorPane.font", _font);
		}		
		// Disabled check boxes, radio buttons, combo boxes and text components get black text
		// instead of the look and feel's own disabled color.
		_defaults.put("CheckBox.disabledForeground",Color.black);
		_defaults.put("RadioButton.disabledText",Color.black);
		_defaults.put("ComboBox.disabledForeground",Color.black);
		_defaults.put("ComboBox.background",Color.white);
		_defaults.put("TextComponent.disabledForeground",Color.black);
		/**
		 * 設定 tab 顏色.
		 */
	 	_defaults.put("TableHeader.background", performer.background);
        _defaults.put("TabbedPane.selected", performer.background );
        // brighter() and darker() each return a new Color derived from performer.background, so
        // unselected tabs are lighter than the selected tab and tab highlights are darker.
        _defaults.put("TabbedPane.background", performer.background.brighter());
        _defaults.put("TabbedPane.highlight", performer.background.darker());
        _defaults.put("TabbedPane.lightHighlight", performer.background.darker());
        _defaults.put("TabbedPane.tabsOpaque", new Boolean(true));
        _defaults.put("TabbedPane.contentOpaque", new Boolean(true));
        _defaults.put("TabbedPane.contentAreaColor", performer.background);		
		
		// 設定底色...
		_defaults.put("Panel.background",performer.background);
		_defaults.put("ScrollPane.background",performer.background);	
		_defaults.put("Label.background",performer.background);
		_defaults.put("Viewport.background",performer.background);
		_defaults.put("InteralFrame.background",performer.background);
		_defaults.put("InternalFrame.activeTitleBackground",performer.background);
		
		// The four menu-related component kinds share one scheme: (163,184,204) when highlighted,
		// black text, and (245,245,245) otherwise.
		_defaults.put("MenuItem.selectionBackground",new Color(163,184,204));
		_defaults.put("MenuItem.selectionForeground",Color.black);
		_defaults.put("MenuItem.background",new Color(245,245,245));
		_defaults.put("MenuItem.foreground",Color.black);
		_defaults.put("CheckBoxMenuItem.selectionBackground",new Color(163,184,204));
		_defaults.put("CheckBoxMenuItem.selectionForeground",Color.black);
		_defaults.put("CheckBoxMenuItem.background",new Color(245,245,245));
		_defaults.put("CheckBoxMenuItem.foreground",Color.black);
		_defaults.put("RadioButtonMenuItem.selectionBackground",new Color(163,184,204));
		_defaults.put("RadioButtonMenuItem.selectionForeground",Color.black);
		_defaults.put("RadioButtonMenuItem.background",new Color(245,245,245));
		_defaults.put("RadioButtonMenuItem.foreground",Color.black);
		_defaults.put("Menu.selectionBackground",new Color(163,184,204));
		_defaults.put("Menu.selectionForeground",Color.black);
		_defaults.put("Menu.background",new Color(245,245,245));
		_defaults.put("Menu.foreground",Color.black);
		_defaults.put("MenuBar.background",new Color(245,245,245));
		
		_defaults.put("ToolBar.background",new Color(245,245,245));
		_defaults.put("SplitPane.background",new Color(245,245,245));
		_defaults.put("CheckButton.background",new Color(245,245,245));
		_defaults.put("RadioButton.background",new Color(245,245,245));
		_defaults.put("ToggleButton.background",new Color(245,245,245));
		// The "" default makes startsWith false when the property is absent, so Button.background
		// is only overridden on a 1.4 runtime.
		if(System.getProperty("java.version","").startsWith("1.4"))
		{
			_defaults.put("Button.background",new Color(245,245,245));
		}
		_defaults.put("CheckBox.background",new Color(245,245,245));
		// This replaces the white set earlier for ComboBox.background; Label.background and
		// Panel.background below likewise replace performer.background from above.
		_defaults.put("ComboBox.background",new Color(245,245,245));
		_defaults.put("Label.background",new Color(245,245,245));
		_defaults.put("Slider.background",new Color(245,245,245));
		_defaults.put("Panel.background",new Color(245,245,245));
		
		_defaults.put("OptionPane.background",new Color(245,245,245));
		
		// SliderUI and LabelUI map component UI class IDs to delegate class names that UIManager
		// loads by name; the slider entry is added only when performer.EMAKER is true.
		if(performer.EMAKER)
		{
			_defaults.put("SliderUI", "unnamed.bSliderUI");
		}
		_defaults.put("LabelUI", "unnamed.bLabelUI");	
		
		// 如果版本為 1.4 ~ 1.6 且地區為 TW 或 CN，則更改 text ui..
		if(System.getProperty("java.version").startsWith("1.4") ||
		   System.getProperty("java.version").startsWith("1.5") || 
		   System.getProperty("java.version").startsWith("1.6"))
		{
			if(is_TW)
			{
				_defaults.put("TextUI", "bTextUI");
				_defaults.put("TextFieldUI", "bTextFieldUI");		
			}
		}
		else
		if(System.getProperty("java.version").startsWith("1.3"))
		{
		}
		/**
		 * 當版本為 1.5 或 1.6 時，更改 gradient 樣式...
		 */
		if(System.getProperty("java.version").startsWith("1.5") || System.getProperty("java.version").startsWith("1.6"))
		{
			// Each gradient list holds two Float ratios followed by three colors, the layout
			// Metal's gradient keys read; _t runs from performer.background to white and back.
			Vector _t = new Vector();
			_t.addElement(new Float(0.3));
			_t.addElement(new Float(0));
			_t.addElement(performer.background);
			_t.addElement(Color.white);
			_t.addElement(performer.background);
	
			Vector _d = new Vector();
			_d.addElement(new Float(0.3));
			_d.addElement(new Float(0));
			_d.addElement(performer.background.darker());
			_d.addElement(Color.white);
			_d.addElement(performer.background.darker());		
			
			// Every gradient key gets the same _t list, so all of these components paint the same
			// gradient.
			_defaults.put("InternalFrame.activeTitleGradient",_t);
			_defaults.put("InternalFrame.inactiveTitleGradient",_t);
			_defaults.put("CheckBox.gradient",_t);
			_defaults.put("RadioButton.gradient",_t);
			_defaults.put("CheckBoxMenuItem.gradient",_t);
			_defaults.put("RadioButtonMenuItem.gradient",_t);
			_defaults.put("Slider.focusGradient",_t);
			_defaults.put("Slider.gradient",_t);
			_defaults.put("MenuBar.gradient",_t);
			_defaults.put("ScrollBar.gradient",_t);
			_defaults.put("ToggleButton.gradient",_t);
			_defaults.put("Button.gradient",_t);
		}
	}
	
	/**
	 * Computed once during class initialization, before main's body runs, so later locale changes
	 * are not seen.
	 */
	static boolean is_TW = check_IS_TW();
	
	/**
	 * Returns true when the default locale's country is TW or CN; each check can only set the
	 * flag, never clear it.
	 */
	static boolean check_IS_TW()
	{
		boolean _tw = false;
		Locale _locale = Locale.getDefault();
		if(_locale.getCountry().equals("TW"))
		{
			_tw = true;
		}
		/**
		 * 若為 CN 則也視同 TW...
		 */
		if(_locale.getCountry().equals("CN"))
		{
			_tw = true;
		}
		return(_tw);
	}
}
