package com.portal.cdk;

import com.portal.pcm.DefaultLog;
import com.portal.pcm.EBufException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class is the log file objects. There exactly be one of these for
 * each log file (since there should be only one writer).
 */

public class PortalLogObj
{       
   
   /**
    * The constructor for this class
    * @param filename name of the log file
    * @param maxRecords log file is renamed when this number of records are
    * exceeded
    */
   PortalLogObj(String filename, int maxRecords) throws EBufException
   {              
        m_filename = filename;
        m_maxRecords = maxRecords;
        
        try{
	    m_outfile = new RandomAccessFile(filename,"rw");
	    // Existing lines count toward the limit, so a restart continues the count. Counting leaves
	    // the pointer at the end, and the seek makes appending explicit.
	    m_recordCount = getNumRecords();
	    m_outfile.seek(m_outfile.length());
           }
        catch(Exception e)
        {
 	    throw new EBufException(34, this );
        }
   }
  
   /**
    * logUsage routine for this object. this routines writes the contents of the 
    * passed in string as a line to the log file.
    * @param str string that is written to the log file. a '\n' will be inserted 
    * when writing the string to the file
    */ 
    
   public synchronized void logUsage(String str)  throws IOException,EBufException
   {
     // Rotation happens before the write, so a file holds at most maxRecords lines when maxRecords
     // is positive. With zero or less, every write rotates first.
     if (m_recordCount >= m_maxRecords) 
     {  	  
     	renameAndReopenFile();
     }
          
     // writeBytes keeps only the low eight bits of each char, so characters outside Latin-1 are
     // altered. A string holding newlines counts as one record here but as several when the file
     // is recounted on reopen.
     m_outfile.writeBytes(str);
     m_outfile.writeByte(0x0a);
     m_recordCount++;
   }
   
   /**
    * This method provide the implementation to the renaming and closing the
    * log file when an attempt to exceed the maximum number of records set is made
    */
    
   public synchronized void renameAndReopenFile()  throws EBufException
   {
 	// Renames to prefix_Y_M_D_h_m_s plus the old extension, with fields unpadded and the month
 	// shifted up from Calendar's 0-based value. So ./usage.log becomes usage_Y_M_D_h_m_s.log. The
 	// filename must contain a dot after any leading ./, or substring throws.
 	int fromindex = 0;
 
 	if (m_filename.startsWith("./"))
 	   fromindex = 2;
 	   
        int index = m_filename.lastIndexOf('.');        
 	
        String prefix = m_filename.substring(fromindex,index);        
        
  
       try {
	         m_outfile.close();
	   }     
       catch(IOException e)
       {
       	  // If closing fails, the file is neither renamed nor reopened and the count is left as it
       	  // is.
       	  return;
       }
        
       try { 
	        Calendar calendar = new GregorianCalendar();  
 	        Date time = new Date();
      	        calendar.setTime(time);

	        StringBuffer sbuf = new StringBuffer(prefix);
 	        sbuf = sbuf.append("_").append(calendar.get(Calendar.YEAR))
 			                .append("_").append(calendar.get(Calendar.MONTH) + 1)
 				        .append("_").append(calendar.get(Calendar.DAY_OF_MONTH))
				        .append("_").append(calendar.get(Calendar.HOUR_OF_DAY))
                                        .append("_").append(calendar.get(Calendar.MINUTE))
                                        .append("_").append(calendar.get(Calendar.SECOND))
                                        .append(m_filename.substring(index));       
                                        	
		       	
		File fobj = new File(m_filename);
		File newfile = new File(sbuf.toString());
		// A name already taken, e.g. by a rotation in the same second, is not replaced.
		boolean renamed = !newfile.exists() && fobj.renameTo(newfile);

                // After a rename the reopened file is new and empty and the count restarts at 0.
                // Otherwise the records stay: writing goes on at the end with the count kept, so
                // the next write tries the rename again.
                m_outfile = new RandomAccessFile(m_filename,"rw");
                if (renamed)
                   m_recordCount = 0;
                else
                   m_outfile.seek(m_outfile.length());
     }   
       catch(Exception e)
       	    {
		throw new EBufException(34, this );
	    }
  }
  
   /**
    * This method provide the implementation to the renaming and closing the
    * log file when an attempt to exceed the maximum number of records set is made
    * This method renames the current log file to the name passed into the method 
    * using the File.renameTo(File) method.
    * @param newfilename name of the file to which the current log file will be renamed
    */
   public synchronized void renameAndReopenFile( String newfilename)  throws EBufException
   {
         	   
       // A null name, or one equal to the current name, falls back to the timestamped rename.
       if ( newfilename==null)
       {
       	  renameAndReopenFile();
       	  return;
       }
              
       
       if (newfilename.equals(m_filename))
       {
          if ( DefaultLog.doLog( 8))
            DefaultLog.log( 8,  "PortalLogObj:renameAndReopenFile Cannot rename file to itself: using default behaviour \n");
       
          renameAndReopenFile();
          return;
       }
       
       boolean renamed = false;
       try { 
		m_outfile.close();
		File fobj = new File(m_filename);
		renamed = fobj.renameTo(new File(newfilename));

                // If the rename fails the records stay: writing goes on at the end with the count
                // kept, and the failure is thrown below.
                m_outfile = new RandomAccessFile(m_filename,"rw");
                if (renamed)
                   m_recordCount = 0;
                else
                   m_outfile.seek(m_outfile.length());
     }   
       catch(Exception e)
       	    {
		throw new EBufException(34, this );
	    }
       if (!renamed)
          throw new EBufException(34, this );
  }
  
  
  
  @Override
  protected void finalize()
  {
   	try{
   	  if  ( m_outfile != null)
   	    m_outfile.close();
   	 }
   	catch(IOException e)
   	{
   	  return;
   	}
  }
      
   /**
    * Returns the number of records currently in the file
    * @throws IOException exception reading from log file
    * @return int number of records in the file
    */ 	
   private int getNumRecords() throws IOException   
   {
      int count = 0;
      // Counts from the current position, which right after opening is the start of the file. A
      // final line without a newline still counts.
      while ( (m_outfile.readLine()) != null)
      {
	  count++;
      }
      return count;
  }     
   
   private RandomAccessFile m_outfile;
   private String m_filename;
   private int m_recordCount;
   private int m_maxRecords;
}
