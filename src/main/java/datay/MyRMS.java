package datay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class MyRMS
{
	public static RecordStore rs;

	/**
	 * Failure only prints a message; rs keeps its previous value, which is null before any
	 * successful open.
	 */
	public static final void CreateRMS( String name, boolean createIfNecessary)
	{	
		try
		{
			rs = RecordStore.openRecordStore( name, createIfNecessary);
		}
		catch ( Exception e )
		{
			System.out.println( "open " + name + " record store error: " + e.getMessage() );
		}
	}
	
	public static final boolean CheckRMS()
	{
		// Starts true, so an exception (for example rs being null) also reports a first run.
		boolean firstrun = true;
		try
		{
			if( rs.getNumRecords() < 1)
			{
				 firstrun = true;
			}
			else 
			{
				 firstrun = false;
			}
		}
		catch ( Exception e ){}
		
		return firstrun;
	}
	
	public static final void close()
	{
		try
		{
			rs.closeRecordStore();
			// Cleared only after a successful close; a failed close leaves the handle set.
			rs = null;
		}
		catch ( Exception e )
		{
			System.out.println( "close record store error: " + e.getMessage() );
		}
	}

	/**
	 * Save data to the record[id] of RMS
	 * @param id 第n个记录（从1开始）
	 * @param data 要保存到那条记录的数据
	 */
	public static final void save( int id, byte[] data )
	{
		int num = 0;
		try
		{
			num = rs.getNumRecords();
			// Record ids start at 1. Any id above the current count adds a new record instead of
			// overwriting one.
			if (id > num)
			{
				//添加 record
				rs.addRecord( data, 0, data.length );
			}
			else
			{
				//修改 record
				rs.setRecord( id, data, 0, data.length );
			}
		}
		catch ( Exception e )
		{
			System.out.println( "add " + id + " record error: " + e.getMessage() );
		}
	}

	/**
	 * Save data to the record[id] of RMS
	 * @param id 第n个记录（从1开始）
	 * @param data 要保存到那条记录的int型数据
	 */
	public static final void save( int id, int[] data )
	{		
		//ByteArrayOutputStream写byte数组
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// Each int is written as 4 big-endian bytes, so 3 ints make a 12-byte record.
		int count = data.length;
		for (int i = 0; i < count; i++)
		{
			try 
			{
				dos.writeInt(data[i]);
			}
			catch( Exception e )
			{
				System.out.println( "write data[" + i + "] int error: " + e.getMessage() );
			}
		}
		byte[] newData = baos.toByteArray();
		save(id, newData);
	}	

	/**
	 * Load the record[id] data from RMS
	 * @param id 第n个记录
	 * @param newData 把这个记录的数据放到这个数组中
	 */
	public static final void load( int id, int[] newData )
	{
		byte[] data = load(id);
		
		if (data != null)
		{
			//ByteArrayInputStream读byte数组
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			
			// Reads exactly newData.length ints. If the record is shorter, each missing int prints
			// an error and keeps its old value. A null record leaves newData untouched.
			int count = newData.length;
			for (int i = 0; i < count; i++)
			{
				try
				{
					newData[i] = dis.readInt();
				}
				catch( Exception e ) 
				{
					System.out.println( "read data[" + i + "] int error: " + e.getMessage() );
				}
			}			
		}
	}
	
	/**
	 * Load the record[id] data from RMS
	 * @param id 第n个记录
	 * @return records数据
	 */
	public static final byte[] load( int id )
	{
		byte[] data = null;
		try
		{
			data = rs.getRecord( id );
		}
		catch ( Exception e )
		{
			System.out.println( "get record byte[] error: " + e.getMessage() );
		}
		return data;
	}
}
