/*
 * Modal dialog for typing a name of at most mojisuu characters. The caller calls display(), which
 * blocks until the dialog is disposed, then checks Yes and reads the text from JT. Enter or the Y
 * button accept only a length from 1 to mojisuu. The N button or closing the window set Yes to
 * false.
 */
package jlf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

class JLFDialog extends JDialog implements ActionListener{	//ダイアログ
	JLFDialog(JLabyrinthFinal owner,int mojisuu){	//コンストラクタ
		super(owner);
		setTitle(mojisuu+"字までで入力してください");
		this.mojisuu=mojisuu;

		// The column count is twice the character limit.
		JT=new JTextField(this.mojisuu*2);
		JT.addActionListener(this);
		JB1=new JButton("決定(Y)");
		JB1.setMnemonic(KeyEvent.VK_Y);
		JB1.addActionListener(this);
		JB2=new JButton("取り消し(N)");
		JB2.setMnemonic(KeyEvent.VK_N);
		JB2.addActionListener(this);
		JP=new JPanel();
		JP.setLayout(new FlowLayout());
		JP.add(JB1);
		JP.add(JB2);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(JT,BorderLayout.CENTER);
		getContentPane().add(JP,BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}//コンストラクタ

	/**
	 * Centers the dialog on screen and clears any earlier text. Because it is modal, setVisible
	 * returns only after a dispose.
	 */
	void display(){		//ダイアログの表示
		Dimension MS=getPreferredSize();
		Dimension SS=Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((SS.width-MS.width)/2,(SS.height-MS.height)/2);	//画面中央に配置
		setModal(true);
		JT.setText("");
		setVisible(true);
	}//ダイアログの表示

	public void actionPerformed(ActionEvent ae){	//アクションイベントの処理
		if(ae.getSource()==JB1||ae.getSource()==JT){	//OKボタンが押された／Enterが押された
			// An empty or too-long entry keeps the dialog open, e.g. with a limit of 4 five
			// characters are ignored.
			if(JT.getText().length()<=0||JT.getText().length()>mojisuu) return;	//名前の制限・再入力
			Yes=true;	//Yesらしい
			dispose();
		}//OKボタンが押された／Enterが押された
		else if(ae.getSource()==JB2){	//Cancelボタンが押された
			Yes=false;	//Noらしい
			dispose();
		}//Cancelボタンが押された
	}//アクションイベントの処理

	/**
	 * Closing the window counts as a cancel before the normal close handling runs.
	 */
	protected void processWindowEvent(WindowEvent we){	//ウィンドウを閉じたときのキャンセル処理
		if(we.getID()==WindowEvent.WINDOW_CLOSING){	//キャンセルらしい
			Yes=false;	//Noらしい。
			dispose();
		}	//キャンセルらしい。
		super.processWindowEvent(we);
	}	//ウィンドウを閉じたときのキャンセル処理

	JTextField JT;		//テキストフィールド
	JButton JB1,JB2;	//OKボタン、NOボタン
	JPanel JP;			//ボタンのパネル
	boolean Yes=false;	//YesかNoか
	int mojisuu;		//文字数
}
