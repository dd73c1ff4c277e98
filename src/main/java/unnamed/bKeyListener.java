/*
 * Keyboard shortcut handling for the application's forms, driven by eventDispatched, which
 * receives AWT events. Each event first stamps performer.last_time. A key event is then tried
 * against the current panel's KEY_2_CLABEL button map, then against Ctrl shortcuts: class-cache
 * reset, an admin SQL console with table export, copy blocking, table search, lock, a memory
 * report and grid paste into a bJTable. Finally, key presses go to keyPressed1, which handles
 * Enter on buttons, the configurable key_config command list, function keys, Alt offset nudges and
 * Ctrl text macros, mostly by calling performer.current and its panel pp. State is shared through
 * performer's static fields plus this class's static enable flag and cached commands array.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import jcx.db.talk;
import jcx.util.format;

/**
 * Both listener interfaces are implemented, but only the AWTEventListener path does work; the
 * three KeyListener callbacks are empty.
 */
public class bKeyListener implements
	KeyListener,
	AWTEventListener
{
	/**
	 * Global switch checked at the start of keyPressed1; when false nothing in keyPressed1 runs,
	 * though eventDispatched still does its own handling.
	 */
	static boolean enable=true;

	/**
	 * Called from eventDispatched for KEY_PRESSED events only. It works in order: Enter on a
	 * JButton, then configured command keys, then unmodified function keys, Alt offset keys or
	 * Ctrl text macros.
	 */
	public void keyPressed1(KeyEvent ke) {
		int code=ke.getKeyCode();
		if (!enable) return;
		// Enter clicks the button itself and consumes the event, but processing continues, so
		// Enter can still match a configured command below.
		if (code == KeyEvent.VK_ENTER) {
			Object activeObject=ke.getSource();
			if (activeObject instanceof JButton) {
				ke.consume();
				((JButton)activeObject).doClick();
			}
		}

		// The command list is built from the key_config vector only once; if that entry is
		// missing, the lookup repeats on every press. A match's position in this list picks the
		// action below, e.g. the third entry triggers update_row.
		if (commands==null) {
			Vector vtemp=(Vector)performer.global_config.get("key_config");
			if (vtemp!=null) {
				commands = new String[vtemp.size()];
				for (int i=0;i<vtemp.size();i++) {
					commands[i] = (String)vtemp.elementAt(i);
				}
			}
		}
		if (commands!=null) {
			String pp_modifier=KeyEvent.getKeyModifiersText(ke.getModifiers());
			String pp_key=KeyEvent.getKeyText(ke.getKeyCode());
			// Built in the same form as the config entries, e.g. modifiers 'Ctrl' and key 'F5'
			// give 'Ctrl F5'; with no modifiers the result is ' F5' with a leading space.
			String function=pp_modifier+" "+pp_key;
			for (int idx=0;idx < commands.length;idx++) {
				if (function.equals(commands[idx])) {
					Component com=null;
					try {
						com=bPrintService.getFocusOwner();
					} catch(Throwable ee) {}
					if (com!=null) {
						Component temp=com;
						// Walks up from the focus owner to an enclosing bJTable, matched by exact
						// class name so subclasses do not match, and ends any cell edit before the
						// command runs.
						while (temp!=null) {
							if (temp.getClass().getName().equals("unnamed.bJTable")) {
								break;
							}
							temp=temp.getParent();
						}
						if (temp!=null) {
							bJTable table=(bJTable)temp;
							try {
								if (table.isEditing()) {
									table.editingStopped(new ChangeEvent(table));
								}
							} catch (Exception ex) {
							}
						}
					}
					// Indexes 0 to 7 map to these actions; a match at a higher index does nothing
					// but still returns, skipping the key handling below.
					if (idx==0) {
						// add
						performer.current.pp.pre_add();
					} else if (idx==1) {
						performer.current.pp.query();
					} else if (idx==2) {
						performer.current.pp.update_row();
					} else if (idx==3) {
						performer.current.pp.delete_row();
					} else if (idx==4) {
						performer.current.pp.show_print(0);
					} else if (idx==5) {
						performer.current.pp.list_all();
					} else if (idx==6) {
						performer.current.pp.show_history(0);
					} else if (idx==7) {
						performer.current.pp.reload();
					}
					return;
				}
			}
		}
		// Only keys pressed with no modifier reach this branch; F3 and F4 do nothing here.
		if (ke.getModifiers()==0) {
			if (code == KeyEvent.VK_F1) {
				performer.current.show_help();
			} else if (code == KeyEvent.VK_F2) {
				// F2 reruns the query with the current inputs only while the jquery panel is
				// visible.
				if (performer.current.pp.jquery.isVisible())
					performer.current.pp.query(performer.current.pp.getInputs());
			} else if (code == KeyEvent.VK_F3 ||code == KeyEvent.VK_F4) {

			} else if (code == 116) {
				// f5 print
				performer.current.pp.show_print(0);
			} else if (code == 117) {
				performer.current.pp.list_all();
			} else if (code == 118) {
				// f7 history
				performer.current.pp.show_history(0);
			} else if (code == 120) {
				// f9 reload
				performer.current.pp.reload();
			} else if (code == 27) {
				// ESC
				if (!ke.getSource().getClass().getName().equals("btablejt")) {
				if (performer.jhelp!=null && performer.jhelp.isVisible()) {
					performer.jhelp.hide();
					return;
				}
				// If finding the frame throws, both frame checks are skipped and the menu may
				// still open.
				try {
					Frame frame=JOptionPane.getFrameForComponent((Component)ke.getSource());
					if (frame==null) return;
					if (frame!=performer.current) return;
				} catch (Exception e) {}

				boolean allowed=true;
				if (performer.current.lock_panel!=null && performer.current.lock_panel.isVisible()) {
					allowed=false;
				}
				if (allowed) performer.current.showMenu(); }
			} else if (code == 0x7b) {
				// F12
				performer.last_function();
			}
		} else if (((ke.getModifiers() & KeyEvent.ALT_MASK) !=0)) {
			// Alt with brackets, arrows or backslash nudges per-tab offsets in user_config, keyed
			// by the first tab's title and starting from 0 when unset. For example, Alt+Up twice
			// on tab 'A' stores offset.y.A = -2, and backslash removes all three keys. Any
			// exception, such as a pane with no tabs, is swallowed.
			try {
				String title=(String)performer.current.pp.btp.getTitleAt(0);
				if (code==KeyEvent.VK_OPEN_BRACKET) {
					Integer size=(Integer)performer.user_config.get("offset.size."+title);
					if (size==null) { size=Integer.valueOf(0); }
					if (size!=null) {
						size=Integer.valueOf(size.intValue()-1);
						performer.user_config.put("offset.size."+title,size);
						performer.current.pp.refresh_xy();
					}
				} else if (code==KeyEvent.VK_CLOSE_BRACKET) {
					Integer size=(Integer)performer.user_config.get("offset.size."+title);
					if (size==null) { size=Integer.valueOf(0); }
					if (size!=null) {
						size=Integer.valueOf(size.intValue()+1);
						performer.user_config.put("offset.size."+title,size);
						performer.current.pp.refresh_xy();
					}
				} else if (code==KeyEvent.VK_UP) {
					Integer y=(Integer)performer.user_config.get("offset.y."+title);
					if (y==null) { y=Integer.valueOf(0); }
					if (y!=null) {
						y=Integer.valueOf(y.intValue()-1);
						performer.user_config.put("offset.y."+title,y);
						performer.current.pp.refresh_xy();
					}
				} else if (code==KeyEvent.VK_DOWN) {
					Integer y=(Integer)performer.user_config.get("offset.y."+title);
					if (y==null) { y=Integer.valueOf(0); }
					if (y!=null) {
						y=Integer.valueOf(y.intValue()+1);
						performer.user_config.put("offset.y."+title,y);
						performer.current.pp.refresh_xy();
					}
				} else if (code==KeyEvent.VK_LEFT) {
					Integer x=(Integer)performer.user_config.get("offset.x."+title);
					if (x==null) { x=Integer.valueOf(0); }
					if (x!=null) {
						x=Integer.valueOf(x.intValue()-1);
						performer.user_config.put("offset.x."+title,x);
						performer.current.pp.refresh_xy();
					}
				} else if (code==KeyEvent.VK_RIGHT) {
					Integer x=(Integer)performer.user_config.get("offset.x."+title);
					if (x==null) { x=Integer.valueOf(0); }
					if (x!=null) {
						x=Integer.valueOf(x.intValue()+1);
						performer.user_config.put("offset.x."+title,x);
						performer.current.pp.refresh_xy();
					}
				} else if (code==KeyEvent.VK_BACK_SLASH) {
					performer.user_config.remove("offset.size."+title);
					performer.user_config.remove("offset.x."+title);
					performer.user_config.remove("offset.y."+title);
					performer.current.pp.refresh_xy();
				}
			}
			catch (Exception e) {}
		} else if ((ke.getModifiers() & KeyEvent.CTRL_MASK) !=0) {
			// With Ctrl held the key char is a control character below 32, so adding 64 recovers
			// the letter: Ctrl+A gives char 1, which becomes 'A' and the key 'CTRL-A'.
			char code2=ke.getKeyChar();
			char ch=code2;
			if (ch < 32) ch=(char)(ch+64);
			String control = "CTRL-"+ch;
			// A non-empty keyMap value replaces the selection in the source text component, or is
			// inserted at the caret when nothing is selected.
			Hashtable keyMap=(Hashtable)performer.user_config.get("keyMap");
			if (keyMap != null) {
				String value=(String)keyMap.get(control);
				if (value!=null && value.length()!=0) {
					if (ke.getSource() instanceof JTextComponent) {
						 JTextComponent jc=(JTextComponent)ke.getSource();
						 Document document=jc.getDocument();
						 int start=jc.getSelectionStart();
						 int end=jc.getSelectionEnd();
						 try {
						 	if (end>start) {
						  		document.remove(start,end-start);
						 	}
						 	document.insertString(start,value,null);
						 } catch (Exception e) {
							e.printStackTrace();
						 }
					}
				}
			}
		}
	}

	/**
	 * Cached key_config entries, filled on first use in keyPressed1 and shared by all instances.
	 */
	static String commands[]=null;

	public void keyTyped(KeyEvent ke) {
	}

	public void keyPressed(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

	/**
	 * Every event, key or not, refreshes performer.last_time before non-key events are dropped.
	 */
	public void eventDispatched(AWTEvent evt) {
		performer.last_time=System.currentTimeMillis();
		if (!(evt instanceof KeyEvent)) return;
		KeyEvent ke=(KeyEvent)evt;
		String modifier=KeyEvent.getKeyModifiersText(ke.getModifiers());
		String code=KeyEvent.getKeyText(ke.getKeyCode());
		// A combination listed in KEY_2_CLABEL clicks the mapped label's button and ends handling,
		// so neither the Ctrl branch nor keyPressed1 runs. The lookup uses ' + ' between the
		// parts, e.g. 'Ctrl + S'. This check runs for every key event id, not only presses.
		if (performer.current!=null && performer.current.pp!=null) {
			String clabel=(String)performer.current.pp.KEY_2_CLABEL.get(modifier+" + "+code);
			if (clabel!=null) {
				cLabel cl=(cLabel)performer.current.pp.getcLabel(clabel);
				if (cl!=null && cl.jb!=null) {
					cl.jb.doClick();
					return;
				}
			}
		}
		if (((ke.getModifiers() & KeyEvent.CTRL_MASK) !=0)) {
			int code1=ke.getKeyCode();
			// Codes below 32 under Ctrl end the whole method, so keyPressed1 is not reached for
			// them either, e.g. Ctrl+Enter or Ctrl+Escape.
			if (code1<32) return;
			if (ke.getID() == KeyEvent.KEY_PRESSED) {
				// key codes are checked both as VK_ constants and as lowercase character codes
				if ((code1==KeyEvent.VK_Q || code1==113) && ke.getID() == KeyEvent.KEY_PRESSED &&
					 ((ke.getModifiers() & KeyEvent.ALT_MASK) !=0)) {
					// Ctrl+Alt+Q clears every cached external class through bClassLoader.
					System.err.println("Release all ext class cache!");
					bClassLoader.removeALLCache();
				}
				// Ctrl+Alt+S, for user ids starting with admin, prompts for statements split on
				// '|', or on newlines for an oracle login. Each statement is run according to its
				// prefix. Results from select or sp_ print to stderr. 'bcp T' writes T.bcp as
				// tab-separated rows, and 'download T' writes T.sql as insert statements. Anything
				// else is executed and its result printed.
				if ((code1==KeyEvent.VK_S || code1==115) && performer.user_id1.startsWith("admin") &&
					 ((ke.getModifiers() & KeyEvent.ALT_MASK) !=0)) {
					String str=JOptionPane.showInputDialog(performer.current,"please input SQL","SQL",JOptionPane.QUESTION_MESSAGE);
					if (str!=null) {
						String token="|";
						if (((talk)performer.current.pp.getLoginTalk()).f_db_type.equals("oracle")) {
							token="\n";
						}
						StringTokenizer st = new StringTokenizer(str, token);
						while (st.hasMoreTokens()) {
							String sql=st.nextToken();
						// A failing statement prints its trace and the loop moves on to the next
						// one.
						try {
							if (sql.startsWith("select") || sql.startsWith("sp_")) {
								String rets[][]=performer.current.pp.getLoginTalk().queryFromPool(sql);
								System.err.println("ret len="+rets.length);
								for (int i=0;i<rets.length;i++) {
									for (int j=0;j<rets[i].length;j++) {
										System.err.print(rets[i][j]+"|");
									}
									System.err.println();
								}
							} else if (sql.startsWith("bcp ")) {
								String table=sql.substring(4).trim();
								String short_table=table;
								// Text after the first space, such as a where clause, stays in the
								// query but is dropped for the column lookup and file name. For
								// example, 'bcp orders where id>5' reads the columns of orders and
								// writes orders.bcp.
								if (short_table.indexOf(" ")!=-1) short_table=short_table.substring(0,short_table.indexOf(" "));
								String columns[][]=performer.current.pp.getLoginTalk().getColumnsFromPool(short_table);
								sql="select * from "+table;
								String rets[][]=performer.current.pp.getLoginTalk().queryFromPool(sql);
								System.err.println("ret len="+rets.length);
								// A column whose lower-cased type name, the third column-info
								// field, is absent from pPanel.sql_type_number counts as quoted
								// text; the others get an empty quote.
								String quote[]=new String[columns.length];
								for (int ii=0;ii<quote.length;ii++){
									String type_name=columns[ii][2].toLowerCase();
									quote[ii]="";
									if (pPanel.sql_type_number.get(type_name)==null) {
										quote[ii]="'";
									}
								}
								java.io.FileOutputStream fos=new java.io.FileOutputStream(short_table+".bcp");
								for (int i=0;i<rets.length;i++) {
									StringBuffer sb=new StringBuffer();
									for (int j=0;j<rets[i].length;j++) {
										String data=rets[i][j];
										// In bcp output the quotes are not written; they only
										// decide that an empty value in an unquoted column becomes
										// the word null.
										if (data.equals("") && quote[j].equals("")) {
											data="null";
										}
										sb.append(data);
										if (j!=rets[i].length-1) sb.append("\t");
									}
									sb.append("\r\n");
									// Rows use the platform default charset and end with CRLF;
									// progress prints every 1000 rows, starting at row 0.
									fos.write(sb.toString().getBytes());
									if (i%1000==0) System.err.println("write "+i+" rows");
								}
								fos.close();
								System.err.println("Finish "+rets.length+" rows");
							} else if (sql.startsWith("download ")) {
								String table=sql.substring(9).trim();
								String short_table=table;
								if (short_table.indexOf(" ")!=-1) short_table=short_table.substring(0,short_table.indexOf(" "));
								String columns[][]=performer.current.pp.getLoginTalk().getColumnsFromPool(short_table);
								sql="select * from "+table;
								String rets[][]=performer.current.pp.getLoginTalk().queryFromPool(sql);
								System.err.println("ret len="+rets.length);
								String quote[]=new String[columns.length];
								for (int ii=0;ii<quote.length;ii++){
									String type_name=columns[ii][2].toLowerCase();
									quote[ii]="";
									if (pPanel.sql_type_number.get(type_name)==null) {
										quote[ii]="'";
									}
								}
								// Same query and quoting as bcp, but each row becomes 'insert into
								// T values(...)' with quoted columns wrapped in single quotes,
								// e.g. 7,'ab' for a numeric and a text column.
								java.io.FileOutputStream fos=new java.io.FileOutputStream(short_table+".sql");
								for (int i=0;i<rets.length;i++) {
									StringBuffer sb=new StringBuffer();
									sb.append("insert into "+table+" values(");
									for (int j=0;j<rets[i].length;j++) {
										String data=rets[i][j];
										if (data.equals("") && quote[j].equals("")) {
											data="null";
										}
										sb.append(quote[j]+data+quote[j]);
										if (j!=rets[i].length-1) sb.append(",");
									}
									sb.append(")\r\n");
									fos.write(sb.toString().getBytes());
									if (i%1000==0) System.err.println("write "+i+" rows");
								}
								fos.close();
								System.err.println("Finish "+rets.length+" rows");
							} else {
								String ret=performer.current.pp.getLoginTalk().execFromPool(sql);
								System.err.println("ret="+ret);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						}
					}
				}
				// Ctrl+C is consumed, with the configured message shown in the status bar, only
				// when disableCtrl_c is a non-empty string.
				if (code1==KeyEvent.VK_C || code1==99) {
					String dis=(String)performer.global_config.get("disableCtrl_c");
					if (dis==null) dis="";
					if (!dis.equals("")) {
						performer.status.setText(dis);
						ke.consume();
					}
				}
				// Ctrl+F runs search1 on an enclosing bTable found by exact class name. It
				// consumes the key whenever there is a focus owner that is not a bTextArea, even
				// if no table was found.
				if (code1==KeyEvent.VK_F || code1==102) {
					Component com=null;
					try {
						com=bPrintService.getFocusOwner();
					} catch(Throwable ee) { ee.printStackTrace(); }
					if (com!=null) {
						Component temp=com;
						while (temp!=null) {
							if (temp.getClass().getName().equals("unnamed.bTable")) {
								break;
							}
							temp=temp.getParent();
						}
						if (temp!=null) {
							bTable btable=(bTable)temp;
							try {
								btable.search1();
							} catch (Exception ex) { ex.printStackTrace(); }
						}
						if (!com.getClass().getName().equals("unnamed.bTextArea")) {
							ke.consume();
						}
					}
				}
				if (code1==KeyEvent.VK_L || code1==108) {
					performer.current.showLock();
				}
				if (code1==KeyEvent.VK_G || code1==103) {
						System.gc();
						// Heap still obtainable is the maximum minus what is reserved plus the
						// free part of it, e.g. max 512 MB, total 200 MB and free 50 MB give 362
						// MB.
						long total_mem=Runtime.getRuntime().maxMemory()-Runtime.getRuntime().totalMemory()+Runtime.getRuntime().freeMemory();
						System.err.println("-- free memory="+format.format(total_mem,"999,999,999"));
				}
				if (code1==KeyEvent.VK_V || code1==118) {
					Component com=null;
					try {
						com=bPrintService.getFocusOwner();
					} catch(Throwable ee) { ee.printStackTrace(); }
					if (com!=null) {
						Component temp=com;
						while (temp!=null) {
							if (temp.getClass().getName().equals("unnamed.bJTable")) {
								break;
							}
							temp=temp.getParent();
						}
						// Ctrl+V over a bJTable pastes clipboard text as a grid, rows split on
						// newlines and cells on tabs, starting at the selected cell. While a cell
						// is being edited, text without a newline or tab returns untouched;
						// otherwise the edit is ended first.
						if (temp!=null) {
							java.awt.datatransfer.Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
							bJTable table=(bJTable)temp;
							try {
								String data=(String) clip.getContents(null).getTransferData(DataFlavor.stringFlavor);
								int row=table.getSelectedRow();
								int col=table.getSelectedColumn();
								if (table.isEditing()) {
									if (data.indexOf("\n")!=-1 || data.indexOf("\t")!=-1) {
										table.editingStopped(new ChangeEvent(table));
									} else {
										return;
									}
								}
								Vector v_row=performer.cutToken(data,"\n");
								int countAllColumns = table.getColumnCount();
								for (int i=0;i<v_row.size();i++) {
									Vector v_col=performer.cutToken((String)v_row.elementAt(i),"\t");
									// Past the last row, a row is appended only if the table
									// allows insert or append and autoadd is Yes or unset;
									// otherwise pasting stops there.
									if (row>=table.getRowCount()) {
										if (table.btable.allowInsert || table.btable.allowAppend) {
											String autoadd=(String)table.btable.data.get("autoadd");
											if (autoadd == null) autoadd = "Yes";
											if (!autoadd.equals("Yes")) {
												break;
											}
											table.btable.add_row(table.getRowCount()+1,true);
										} else break;
									}
									// Cells beyond the last column are dropped, and non-editable
									// cells are skipped but still use up a column. For example,
									// pasting a, b and c separated by tabs at column 3 of a
									// 5-column table fills columns 3 and 4 only.
									for (int j=0,m=col;j<v_col.size() && m<countAllColumns;j++,m++) {
										String s_data = (String)v_col.elementAt(j);
										if (table.isCellEditable(row,m)) {
											table.btable.adjust=true;
											table.setValueAt(s_data,row,m);
											table.btable.adjust=false;
											try {
												if (!s_data.equals("")) {
													// For a non-empty value in a column whose editor
													// component is not editable, the value must appear
													// in the first or second list of t_model.ref for
													// that column. Otherwise the cell is cleared and
													// selected, a message names its position, and the
													// paste stops, leaving earlier cells filled.
													bTable.bCellEditor be=(bTable.bCellEditor)(table.getColumnModel().getColumn(m).getCellEditor());
													if (be!=null && be.jc!=null && be.jc.isEditable()==false) {
														int idx=-1;
														if (table.btable.t_model.ref[m]!=null) idx=table.btable.t_model.ref[m][0].indexOf(s_data);
														if (idx==-1 && table.btable.t_model.ref[m]!=null)
															idx=table.btable.t_model.ref[m][1].indexOf(s_data);
														if (idx==-1) {
															table.btable.adjust=true;
															table.setValueAt("",row,m);
															table.btable.adjust=false;
															table.changeSelection(row,m,false,false);
															JOptionPane.showMessageDialog(table,
																performer.locale_str.equals("") ?
																("您所貼上第"+(row+1)+"列,第"+(m+1)+"行的資料 "+s_data+" 並不符合下拉選單可以選擇的項目，請修改後再試!") :
																("Value ("+row+","+m+") "+s_data+" not match items!"));
															return;
														}
													}
												}
											} catch (Exception ex) { ex.printStackTrace(); }
										}
									}
									row++;
								}
								// The key is consumed only after the whole paste runs; the early
								// returns or an exception leave it unconsumed.
								table.repaint();
								ke.consume();
							} catch (Exception ex) { ex.printStackTrace(); }
						}
					}
				}
			}
			// A Ctrl key whose numeric form, e.g. 'CTRL-65' for A, has a non-blank keyMap entry is
			// consumed here. keyPressed1 still runs afterwards for a press and looks up the letter
			// form, such as 'CTRL-A'.
			String control = "CTRL-"+code1;
			Hashtable keyMap=(Hashtable)performer.user_config.get("keyMap");
			if (keyMap != null) {
				String value=(String)keyMap.get(control);
				if (value!=null && value.trim().length()!=0) {
					ke.consume();
				}
			}
			// For codes above 256 other than 0xffff, the key char replaces the selection in a
			// source text component on any key event id, so such keys still insert text while Ctrl
			// is held.
			if (code1 > 256 && code1!=0xffff) {
				if (ke.getSource() instanceof JTextComponent) {
					 JTextComponent jc=(JTextComponent)ke.getSource();
					 Document document=jc.getDocument();
					 int start=jc.getSelectionStart();
					 int end=jc.getSelectionEnd();
					 try {
						 if (end>start) {
						  	document.remove(start,end-start);
						 }
						 document.insertString(start,(new StringBuffer()).append("").append(ke.getKeyChar()).toString(),null);
					 } catch (Exception e) {
						e.printStackTrace();
					 }
				}
			}
		}
		// Only presses reach keyPressed1, and only when none of the earlier returns ran.
		if (ke.getID() == KeyEvent.KEY_PRESSED) keyPressed1(ke);
		if (ke.getKeyCode()==KeyEvent.VK_PRINTSCREEN && (String)performer.global_config.get("disablePrtSc")!=null) {
		}
	}
}
