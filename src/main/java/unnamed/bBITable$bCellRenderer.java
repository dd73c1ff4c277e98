package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

    class bCellRenderer extends DefaultTableCellRenderer {
        final bBITable owner;

        protected Border m_noFocusBorder;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setText(owner.getValueAt1(row,column,value));
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? (Border) UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
            return this;
        }

        public bCellRenderer(bBITable aManager) {
            owner=aManager;
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }
    }
