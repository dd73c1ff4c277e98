/*
 * Colors the words of a Swing text document by looking each whole word up in the editor's color
 * map. Typed text goes through insertString, which stores it with comment or default attributes;
 * then, for each inserted offset, checkContent finds the word ending there and recolors it through
 * modifyWord. setText instead splits a whole string into words with the _Init helpers and inserts
 * each word already colored. The comment flags are only read here, and while set they suppress
 * recoloring.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

class MyStyledDocument extends DefaultStyledDocument 
{
	int maxCharacters;
	EditorArea td=null;
	int NOW_INDEX=0;
	
	public MyStyledDocument(EditorArea editor, int maxChars) 
	{
		maxCharacters=maxChars;
		td=editor;
	}
	
	public void sm(String s)
	{
		System.out.println(s);
	}
	
	public void setText(String s)
	{
		NOW_INDEX=0;
		int idx=0;
		
		String data=s;
		int next=0;
		int endIdx=0;	
		char[] cArray=s.toCharArray();
		System.out.print("data=");
		for (int i=0;i<cArray.length;i++)
			System.out.print(cArray[i]);
		
		// The loop alternates between separator runs and words. getNextStartIdx_Init inserts the
		// separators it skips, so on an empty document the array offsets match the document
		// offsets: for "a b", "a" goes in at 0, the space at 1 and "b" at 2.
		while (idx!=-1 && idx<s.length())
		{					
			next=getNextStartIdx_Init(cArray,idx);
			if (next==-1) break;
			
			endIdx=getNextEndIdx_Init(cArray,next);
			if (endIdx==0) break;
			
			String insS=data.substring(next,endIdx).trim();			
			modifyWord_Ini(insS,next);			
			idx=endIdx;			
		}
		
		try
		{
			System.out.print("MD_data=");
			char[] md_data=this.getText(0, this.getLength()).toCharArray();
			for (int i=0;i<md_data.length;i++)
				System.out.print(md_data[i]);
			System.out.println("MD_data_end");
		}
		catch(Exception e)
		{
			
		}
	}
	
	public int getNextEndIdx(int start)
	{
		int idx=start;
		if (idx==-1) return -1;
		// A start on the last character returns the length without checking whether that character
		// is a separator.
		if (idx==this.getLength()-1) return this.getLength();
		try
		{
			char s='\0';
			String s1="";
			for (;idx<this.getLength();idx++)
			{
				try
				{
					s1=this.getText(idx,1);
				}
				catch(Exception e){}
				
				s=s1.charAt(0);
				if (isReservedKeys(s)) return idx;
			}			
			return this.getLength();
			
		}
		catch(Exception e)
		{
			return -1;
		}
	}
	
	public int getNextEndIdx_Init(char[] cArray,int start)
	{
		int idx=start;
		if (idx==-1) return -1;
		if (idx==cArray.length) return cArray.length;
		try
		{
			char ch='\0';
			for (;idx<cArray.length;idx++)
			{
				try
				{
					ch=cArray[idx];
				}
				catch(Exception e){}
				// The word spans from start up to this first separator, or to the array end if no
				// separator follows.
				if (isReservedKeys(ch)) return idx;
			}
			return cArray.length;
			
		}
		catch(Exception e)
		{
			return -1;
		}
	}
		 
	public boolean isFirstSlash=false;
	/**
	 * The caller's attributes are ignored. Rechecking each inserted offset makes a typed letter
	 * recolor the word that ends at it.
	 */
	public void insertString(int offset, String s, AttributeSet as) throws BadLocationException 
	{
		if (isCommentArea || isCommentLine)
			super.insertString(offset,s,td.atsComment);
		else
			super.insertString(offset,s,td.atsDefault);
	
		for (int idx=offset;idx<offset+s.length();idx++)
			checkContent(idx);		
	}
		
	public boolean  isCommentLine=false;
	int  comLineStart=0;
	int  comLineEnd=0;
	public boolean  isCommentArea=false;
	int  comAreaStart=0;
	int  comAreaEnd=0;
	
	/**
	 * Separators are every character below '0', the punctuation between the digit and letter
	 * ranges, and '{', '|', '}'. '~' and everything above it count as word characters, and 'a_b'
	 * splits in two.
	 */
	public boolean isReservedKeys(char ch)
	{		
		char c=ch;
		if (c<'0')
			return true;
		if (c<'~' && c>'z')
			return true;
		if (c<'A' && c>'9')
			return true;
		if (c<'a' && c>'Z')
			return true;
		return false;		
	}
	
	public int getPreStartIdx(int start)
	{
		int idx=start;
		idx--;
		
		try
		{
			char s='\0';
			String s1="";
			for (;idx>=0;idx--)
			{
				try
				{
					s1=this.getText(idx,1);
				}
				catch(Exception e){}
				s=s1.charAt(0);	
				
				if (isReservedKeys(s)) return idx+1;
			}
			return 0;
		}
		catch(Exception e)
		{
			return -1;
		}
	}
	
	public int getPreEndIdx(int start)
	{
		int idx=start;
		try
		{
			char s='\0';
			String s1="";
			
			for (;idx>=0;idx--)
			{
				try
				{
					s1=this.getText(idx,1);
				}
				catch(Exception e){}
				
				s=s1.charAt(0);
				
				// A separator at start is reinserted with default attributes so it drops any
				// keyword color. Returning the offset after it makes getPreStartIdx return that
				// same offset, so a typed separator recolors nothing.
				if (isReservedKeys(s) && !isCommentArea && !isCommentLine)
				{					
					this.remove(idx,1);
					super.insertString(idx,s1,td.atsDefault);
					return idx+1;
				}
				if (!isReservedKeys(s))
				{					
					return idx+1;					
				}
			}
			return 0;
		}
		catch(Exception e)
		{
			return -1;
		}
	}
	
	public int getNextStartIdx(int start)
	{
		if (start==this.getLength()-1) return -1;
		try
		{			
			int idx=start;
			String s1="";
			char s='\0';
			for (;idx<this.getLength();idx++)
			{
				try
				{
					s1=this.getText(idx,1);
				}
				catch(Exception e){}
				
				s=s1.charAt(0);
				
				// This returns the offset after the first word character, not the character's own
				// offset.
				if (!isReservedKeys(s)) return idx+1;
			}
			return -1;
		}
		catch(Exception e){return -1;}
	}
	
	public int getNextStartIdx_Init(char[] cArray,int start)
	{
		if (start==cArray.length) return cArray.length;
		try
		{			
			int idx=start;			
			char s='\0';
			for (;idx<cArray.length;idx++)
			{
				try
				{
					s=cArray[idx];
				}
				catch(Exception e){}
				
				if (!isReservedKeys(s)) return idx;
				else
					try
					{
						// Skipped separators are inserted into the document as a side effect
						// unless isCommentArea is set.
						if (!isCommentArea) 
							super.insertString(idx,String.valueOf(s),td.atsDefault);
					}catch(Exception e){}
						
			}
			return idx;
		}
		catch(Exception e)
		{
			return -1;
		}
	}
	
	public SimpleAttributeSet getATS(String key)
	{
		// The exact word text is the key, so a word gets a color only if the map holds exactly
		// that word.
		if (td.colors.get(key)==null) return td.atsDefault;
		return (SimpleAttributeSet)td.colors.get(key);
	}
	
	public void modifyWord(int beginIdx,int endIdx)
	{		
		synchronized (this)
		{
			try
			{
				int len=endIdx-beginIdx;
				if(len==0)
				{
					return;
				}
			
				 // Passing false merges the looked-up attributes into the existing ones instead of
				 // replacing them.
				 setCharacterAttributes(beginIdx,endIdx-beginIdx,
			      getATS(this.getText(beginIdx,endIdx-beginIdx)),false);							 
			}catch(Exception e){}
		}
	}

	public void modifyWord_Ini(String insStr,int next)
	{
		synchronized (this)
		{
			try
			{
				super.insertString(next,insStr,this.getATS(insStr));	
			}
			catch(Exception e)
			{}				
		}
	}
	
	
	/**
	 * The scan walks back to the line start and returns true once two '/' are seen, even if they
	 * are not adjacent: 'a/b/' gives true.
	 */
	public boolean checkComLine(int idx)
	{
		try
		{
			int now=idx;
			String s="";
			char tmp[];
			boolean isThe_One_Slash=false;
			
			while (now>=0)
			{
				s = (this.getText(now,1));
				tmp=s.toCharArray();
				
				if (tmp[0]=='\n') return false;
				if (tmp[0]=='/')
				{
					if (isThe_One_Slash==true)
						return true;
					isThe_One_Slash=true;	
				}
				now--;
			}
		}
		catch(Exception e){return false;}
		
		return false;
	}

	public void checkContent(int idx)
	{
		synchronized (this)
		{
			try
			{
				int now=idx;
				int start=0;
				int last=0;				
			
				// 找出前一個字的結尾與開頭, 找得到就依關鍵字重新上色
				  last=getPreEndIdx(now);
				if (last==-1)  
				{
					return;
				}
				
				// After typing the 't' of "int" at offset 2, last is 3 and start is 0, so offsets
				// 0 to 3 are recolored.
				start=getPreStartIdx(last);
			
				if (start>=last || isCommentArea) 
				{
					return;
				}
				else 
				{
					if (!this.isCommentLine && !isCommentArea)
						modifyWord(start,last);
					return;
				}
			}
			catch (Exception ex) 
			{
			}		
		}
	}

	public void remove(int offset, int length) throws BadLocationException 
	{
		super.remove(offset,length);
	}
}
